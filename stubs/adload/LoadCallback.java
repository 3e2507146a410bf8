// Stand-in for the Google Mobile Ads load callback under its readable names: the same class as a3.a_2.
package adload;

import ads.LoadError;

public abstract class LoadCallback extends a3.a_2 {
    public void onAdFailedToLoad(LoadError error) {
    }

    public void onAdLoaded(Object ad) {
    }

    @Override
    public final void i(y2.l_2 error) {
        onAdFailedToLoad(error);
    }

    @Override
    public final void j(Object ad) {
        onAdLoaded(ad);
    }
}
