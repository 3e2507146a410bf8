/*
 * Handles the okay button of a confirmation bottom sheet, and each branch cancels the sheet before
 * anything else. actionId 0 stops tracking through the fragment. Any other value sets today's
 * steps and minutes to 0 and schedules a refresh.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnemex.pedometerprecisesteptracker.App;

import java.util.Date;

public final class ConfirmActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final BottomSheetDialog dialog;
    public final StepsFragment fragment;

    public ConfirmActionClickListener(StepsFragment stepsFragment, BottomSheetDialog dialog, int actionId) {
        this.actionId = actionId;
        this.fragment = stepsFragment;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StepsFragment stepsFragment = this.fragment;
        switch (actionId) {
            case 0: {
                dialog.cancel();
                stepsFragment.stopTracking();
                return;
            }
            default: {
                dialog.cancel();
                App.setStepsForDate(new Date(), 0);
                App.setMinutesForDate(new Date(), 0);
                App.showToast(stepsFragment.activity, "Please Wait ...\nResetting Data ...");
                // The refresh runs one second after the toast, through AppRefreshRunnable.
                // Handler() with no argument binds to the looper of the calling thread.
                new Handler().postDelayed(new AppRefreshRunnable(stepsFragment, 1), 1000L);
                return;
            }
        }
    }
}
