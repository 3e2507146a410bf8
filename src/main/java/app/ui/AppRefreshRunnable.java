/*
 * Runnable that calls App.refresh with the fragment's activity when run. Both branches of the
 * switch make the same call, so actionId never changes what run does.
 */
package app.ui;

import com.velnemex.pedometerprecisesteptracker.App;

public final class AppRefreshRunnable implements Runnable {
    public final int actionId;
    public final StepsFragment fragment;

    public AppRefreshRunnable(StepsFragment stepsFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = stepsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StepsFragment stepsFragment = this.fragment;
        switch (actionId) {
            case 0:
                App.refresh(stepsFragment.activity);
                return;
            default:
                App.refresh(stepsFragment.activity);
                return;
        }
    }
}
