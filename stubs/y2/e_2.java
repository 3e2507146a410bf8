// Stand-in for the Google Mobile Ads request builder: the stand-in ads need nothing from it.
package y2;

public class e_2 {
}
