/*
 * Click handler used by two screens; it stores its target and two views as Object and
 * KeyEvent.Callback and casts them according to actionId. Action 0 saves the steps typed in the
 * edit-steps dialog: it cancels the dialog, stops MyService and posts SaveStepsTask on the main
 * looper five seconds later. Any other action ends the setup screen. It either posts SetupStepTask
 * after 1.5 seconds, or marks setup as done, opens MainActivity and finishes the task's setup
 * activities.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MainActivity;
import com.velnemex.pedometerprecisesteptracker.MyService;
import com.velnemex.pedometerprecisesteptracker.OneTimeSetup;
import com.velnemex.pedometerprecisesteptracker.R;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionId;
    /**
     * View, Dialog and Activity all implement KeyEvent.Callback, so one field can hold a dialog, a
     * text view, a button or an activity.
     */
    public final KeyEvent.Callback firstView;
    public final KeyEvent.Callback secondView;
    public final Object target;

    public MultiActionClickListener(Object target, KeyEvent.Callback firstView, KeyEvent.Callback secondView, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                // These casts match the arguments passed in MainMenuClickListener's case 1. Any
                // other argument types would throw ClassCastException here.
                EditStepsDialogData editStepsDialogData = (EditStepsDialogData) target;
                Dialog dialog = (Dialog) firstView;
                Activity activity = (Activity) secondView;
                String steps = editStepsDialogData.stepsEditText.getText().toString();
                // An empty field returns before anything changes, so the dialog stays open.
                if (steps.isEmpty()) {
                    return;
                }
                dialog.cancel();
                Resources resources = activity.getResources();
                App.showToast(activity, resources.getString(R.string.please_wait) + "..\n" + resources.getString(R.string.savingData) + "!");
                // The text was already read above and is handed to SaveStepsTask, so the delayed
                // task does not depend on the cancelled dialog.
                activity.stopService(new Intent(activity, MyService.class));
                // Posting to the main looper keeps the delayed task on the UI thread, whichever
                // thread calls this.
                new Handler(Looper.getMainLooper()).postDelayed(new SaveStepsTask(editStepsDialogData, steps, activity, 1), 5000L);
                return;
            default:
                OneTimeSetup oneTimeSetup = (OneTimeSetup) target;
                TextView textView = (TextView) firstView;
                Button button = (Button) secondView;
                // The button is hidden while waiting.
                textView.setGravity(Gravity.CENTER);
                textView.setText(oneTimeSetup.getResources().getText(R.string.please_wait) + oneTimeSetup.getResources().getString(R.string.tripleDot));
                button.setVisibility(View.GONE);
                // SetupStepTask is posted only when App.isBatteryRestricted is true and both
                // BG_PERM and hasShotNotifyDialog read false. A failed read counts as false.
                if (App.isBatteryRestricted(oneTimeSetup)) {
                    boolean alreadyHandled = false;
                    try {
                        alreadyHandled = App.preferences.getBoolean("BG_PERM", false);
                    } catch (Exception ignored) {
                    }
                    if (!alreadyHandled) {
                        try {
                            alreadyHandled = App.preferences.getBoolean("hasShotNotifyDialog", false);
                        } catch (Exception ignored) {
                        }
                        if (!alreadyHandled) {
                            // Returns without setting KEY_ONE_TIME_SETUP, so the next step is left
                            // to SetupStepTask.
                            new Handler().postDelayed(new SetupStepTask(oneTimeSetup, 2), 1500L);
                            return;
                        }
                    }
                }
                try {
                    App.preferences.edit().putBoolean("KEY_ONE_TIME_SETUP", true).apply();
                } catch (Exception ignored) {
                }
                oneTimeSetup.startActivity(new Intent(oneTimeSetup, MainActivity.class));
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so Back from MainActivity does not return to setup.
                oneTimeSetup.finishAffinity();
                return;
        }
    }
}
