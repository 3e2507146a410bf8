// Stand-in for the Google Mobile Ads load error; y2.l_2 is the same class under its other name.
package ads;

public class LoadError {
}
