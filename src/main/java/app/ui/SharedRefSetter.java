package app.ui;

import ads.AdHolder;

public final class SharedRefSetter extends a3.a_2 {
    public final int mode;

    public SharedRefSetter(int mode) {
        this.mode = mode;
    }

    /**
     * Clears the slot chosen by mode: 0 clears the primary ad, any other value the secondary.
     */
    @Override
    public final void i(y2.l_2 error) {
        switch (this.mode) {
            case 0:
                AdHolder.primaryAd = null;
                return;
            default:
                AdHolder.secondaryAd = null;
                return;
        }
    }

    /**
     * Stores the result as a k3.a_2, in the primary slot for mode 0 and the secondary slot
     * otherwise. The target follows mode whichever outer branch runs.
     */
    @Override
    public final void j(Object obj) {
        switch (this.mode) {
            case 0:
                k3.a_2 ad = (k3.a_2) obj;
                switch (this.mode) {
                    case 0:
                        AdHolder.primaryAd = ad;
                        return;
                    default:
                        AdHolder.secondaryAd = ad;
                        return;
                }
            default:
                k3.a_2 loadedAd = (k3.a_2) obj;
                switch (this.mode) {
                    case 0:
                        AdHolder.primaryAd = loadedAd;
                        return;
                    default:
                        AdHolder.secondaryAd = loadedAd;
                        return;
                }
        }
    }
}
