// Stand-in for the Google Mobile Ads mediation interstitial listener.
package l3;

public interface j_2 {
}
