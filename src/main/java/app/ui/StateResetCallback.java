package app.ui;

import ads.AdHolder;

/**
 * mode 0 acts on the primary ad slot, any other value on the secondary slot.
 */
public final class StateResetCallback extends q4.c_2 {
    public final int mode;

    public StateResetCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void Q() {
    }

    /**
     * R and S both drop the stored ad for this slot.
     */
    @Override
    public final void R() {
        switch (this.mode) {
            case 0:
                AdHolder.primaryAd = null;
                return;
            default:
                AdHolder.secondaryAd = null;
                return;
        }
    }

    @Override
    public final void S() {
        switch (this.mode) {
            case 0:
                AdHolder.primaryAd = null;
                return;
            default:
                AdHolder.secondaryAd = null;
                return;
        }
    }

    @Override
    public final void T() {
    }

    /**
     * Records that this slot's ad was shown; the ad reference is left as it is.
     */
    @Override
    public final void U() {
        switch (this.mode) {
            case 0:
                AdHolder.primaryAdShown = true;
                return;
            default:
                AdHolder.secondaryAdShown = true;
                return;
        }
    }
}
