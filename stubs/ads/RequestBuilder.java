// Stand-in for the Google Mobile Ads request builder under a second name: the same class as y2.e_2.
package ads;

public class RequestBuilder extends y2.e_2 {
}
