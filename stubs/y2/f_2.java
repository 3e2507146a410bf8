// Stand-in for the Google Mobile Ads request, built from a builder: the stand-in ads need nothing from it.
package y2;

public class f_2 {
    public f_2(e_2 builder) {
    }
}
