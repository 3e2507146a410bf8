// Stand-in for the Google Mobile Ads full-screen content callback under its readable names: the same class as q4.c_2.
package adcontent;

public abstract class ContentCallback extends q4.c_2 {
    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow() {
    }

    public void onAdImpression() {
    }

    public void onAdShowed() {
    }

    @Override
    public final void Q() {
        onAdClicked();
    }

    @Override
    public final void R() {
        onAdDismissed();
    }

    @Override
    public final void S() {
        onAdFailedToShow();
    }

    @Override
    public final void T() {
        onAdImpression();
    }

    @Override
    public final void U() {
        onAdShowed();
    }
}
