// Stand-in for the Google Mobile Ads load callback: i is called on a failed load, j with the loaded ad.
package a3;

public abstract class a_2 {
    public void i(y2.l_2 error) {
    }

    public void j(Object ad) {
    }
}
