// Stand-in for the Google Mobile Ads load error (the same class as ads.LoadError); the stand-in ads never fail to load.
package y2;

public class l_2 extends ads.LoadError {
}
