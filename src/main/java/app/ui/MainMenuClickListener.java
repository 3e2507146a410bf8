/*
 * Dispatches clicks from the steps screen to one of five actions chosen by actionId, working
 * directly on StepsFragment's public views and its trackingActive flag. The tracking toggle either
 * starts MyService and restyles the screen for the running state, or restyles it as paused and may
 * offer a rating sheet guarded by a stored flag. The other branches build dialogs and hand their
 * buttons to ConfirmActionClickListener or MultiActionClickListener, which do the stop, reset or
 * save work later, when the user presses a button. Every App.preferences read and write is wrapped
 * in a catch, so a failure falls back to the default value.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MyService;
import com.velnemex.pedometerprecisesteptracker.R;

import java.util.Date;
import java.util.Objects;

/**
 * actionId selects the action: 0 toggles tracking, 1 opens the edit-steps dialog, 2 stops
 * tracking, 3 shows the achievements, and any other value asks before resetting today's data.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Each click runs the single branch it selects, and the listener keeps
     * no other state between clicks.
     */
    public final int actionId;
    /**
     * Every branch reads the fragment's activity or views. The toggle branch also reads and writes
     * its trackingActive flag.
     */
    public final StepsFragment fragment;

    public MainMenuClickListener(StepsFragment stepsFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = stepsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Defaults to true so that, in case 2, a failed preference read still shows the stop
        // confirmation.
        boolean showWarning = true;
        StepsFragment stepsFragment = this.fragment;
        switch (actionId) {
            case 0: {
                // The toggle reads only trackingActive. Each branch flips it as its last step,
                // after restyling.
                if (!stepsFragment.trackingActive) {
                    // Clearing App.newAchvUnlock here and setting it on pause keeps it the
                    // opposite of trackingActive after each toggle made through this listener.
                    App.newAchvUnlock = false;
                    // From Android 8.0 (API 26) a background app may not start a plain service, so
                    // startForegroundService is used there. The service is then expected to call
                    // startForeground within a few seconds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(stepsFragment.activity, new Intent(stepsFragment.activity, MyService.class));
                    } else {
                        stepsFragment.activity.startService(new Intent(stepsFragment.activity, MyService.class));
                    }
                    stepsFragment.onResume();
                    // Running state: the percent text goes to 28 dip, the step count to 40 sp and
                    // the goal to 18 dip. The pause branch sets no size for the step count or the
                    // goal, so those two keep these sizes after pausing.
                    stepsFragment.percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0f);
                    stepsFragment.percentText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOnDailyStepsColor, null));
                    stepsFragment.goalText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.todayTotalStepsColor, null));
                    stepsFragment.stepsCountText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOnDailyStepsColor, null));
                    stepsFragment.stepsCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40.0f);
                    stepsFragment.goalText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                    stepsFragment.progressIndicator.setIndicatorColor(stepsFragment.activity.getResources().getColor(R.color.powerOnTrackDone, null));
                    stepsFragment.progressIndicator.setTrackColor(stepsFragment.activity.getResources().getColor(R.color.powerOnTrackLeft, null));
                    stepsFragment.calorieText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOnDailyStepsColor, null));
                    stepsFragment.distanceText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOnDailyStepsColor, null));
                    stepsFragment.minutesText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOnDailyStepsColor, null));
                    stepsFragment.averageWeeklyText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOnDailyStepsColor, null));
                    stepsFragment.averageMonthlyText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOnDailyStepsColor, null));
                    stepsFragment.averageYearlyText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOnDailyStepsColor, null));
                    Resources resources = stepsFragment.activity.getResources();
                    Resources.Theme theme = stepsFragment.activity.getTheme();
                    // The clicked view itself gets the resumed drawable, so its background shows
                    // the current state. The drawable is resolved against the activity theme.
                    view.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.resumed, theme));
                    stepsFragment.trackingActive = true;
                    return;
                }
                // Pausing restyles the screen and clears trackingActive; this branch does not stop
                // MyService.
                App.newAchvUnlock = true;
                // Paused state: the percent text drops to 24 dip, the figures switch to the
                // power-off colours, and the goal line shows the paused string in its own colour.
                // The resume branch recolours the goal line but never resets this text.
                stepsFragment.percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
                stepsFragment.percentText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOffDailyStepsTextColor, null));
                stepsFragment.stepsCountText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOffDailyStepsTextColor, null));
                stepsFragment.progressIndicator.setIndicatorColor(stepsFragment.activity.getResources().getColor(R.color.powerOffTrackDone, null));
                stepsFragment.progressIndicator.setTrackColor(stepsFragment.activity.getResources().getColor(R.color.powerOffTrackLeft, null));
                stepsFragment.calorieText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOffDailyStepsTextColor, null));
                stepsFragment.distanceText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOffDailyStepsTextColor, null));
                stepsFragment.minutesText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOffDailyStepsTextColor, null));
                stepsFragment.averageWeeklyText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOffDailyStepsTextColor, null));
                stepsFragment.averageMonthlyText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOffDailyStepsTextColor, null));
                stepsFragment.averageYearlyText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.powerOffDailyStepsTextColor, null));
                stepsFragment.goalText.setTextColor(stepsFragment.activity.getResources().getColor(R.color.colorPaused, null));
                stepsFragment.goalText.setText(R.string.paused);
                // Stays false if the read throws, so a failing preference store does not suppress
                // the prompt.
                boolean reviewDone = false;
                try {
                    reviewDone = App.preferences.getBoolean("KEY_IN_APP_REVIEW", false);
                } catch (Exception ignored) {
                }
                // The rating sheet is considered only on a pause where today's count is over 20.
                // For example, 21 steps qualify and 20 do not.
                if (!reviewDone && App.getStepsForDate(new Date()) > 20) {
                    FragmentActivity activity = stepsFragment.activity;
                    // A finishing activity gets no sheet, but the flag below is still written, so
                    // later pauses skip this block while the flag stays set.
                    if (!activity.isFinishing()) {
                        BottomSheetDialog feedbackDialog = new BottomSheetDialog(activity);
                        feedbackDialog.setContentView(R.layout.feedback);
                        TextView textView = feedbackDialog.findViewById(R.id.textViewFeedback);
                        RatingBar ratingBar = feedbackDialog.findViewById(R.id.ratingBar);
                        EditText editText = feedbackDialog.findViewById(R.id.editTextFeedback);
                        Button button = feedbackDialog.findViewById(R.id.btnSubmit);
                        // Casting null passes it through unchanged, so a missing button reaches
                        // the null check below instead of throwing here.
                        Button cancelButton = (AppCompatButton) feedbackDialog.findViewById(R.id.btnCancel);
                        // If any of the five views is missing, no sheet is shown, but the flag is
                        // still set below.
                        if (textView != null && ratingBar != null && editText != null && button != null && cancelButton != null) {
                            // Only the rating is asked for at first.
                            ratingBar.setVisibility(View.VISIBLE);
                            editText.setVisibility(View.GONE);
                            cancelButton.setOnClickListener(new DialogDismissClick(feedbackDialog, 1));
                            // Made non-cancelable before show, so the back key and outside taps do
                            // not close the sheet.
                            feedbackDialog.setCancelable(false);
                            feedbackDialog.show();
                            // The submit listener is attached after show. It receives the rating
                            // bar, the button, the sheet, the activity and both text views,
                            // including the edit text hidden above.
                            button.setOnClickListener(new RatingSubmitClick(ratingBar, button, feedbackDialog, activity, textView, editText));
                        }
                    }
                    // Written whether or not a sheet appeared. apply saves asynchronously, and any
                    // failure is ignored.
                    try {
                        App.preferences.edit().putBoolean("KEY_IN_APP_REVIEW", true).apply();
                    } catch (Exception ignored) {
                    }
                }
                Resources resources = stepsFragment.activity.getResources();
                Resources.Theme theme = stepsFragment.activity.getTheme();
                // The paused drawable replaces the resumed one on the clicked view.
                view.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.paused, theme));
                stepsFragment.trackingActive = false;
                return;
            }
            case 1: {
                // One EditStepsDialogData is shared by the date button listener, the text watcher
                // and the save listener, so all three read the same date button and steps field.
                final EditStepsDialogData editStepsDialogData = new EditStepsDialogData();
                final FragmentActivity activity = stepsFragment.activity;
                editStepsDialogData.activity = activity;
                final Dialog dialog = new Dialog(activity);
                // FEATURE_NO_TITLE must be requested before setContentView. The transparent
                // ColorDrawable replaces the window's default background.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back and outside taps do nothing. Save with an empty field
                // also leaves the dialog open, because MultiActionClickListener action 0 returns
                // early.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.edit_steps_dialog);
                // Throws NullPointerException if the dialog has no window, before the background
                // is set.
                Objects.requireNonNull(dialog.getWindow());
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                editStepsDialogData.stepsEditText = dialog.findViewById(R.id.editStepsEditTextSteps);
                Button dateButton = dialog.findViewById(R.id.editStepsButtonDate);
                editStepsDialogData.dateButton = dateButton;
                // The date listener gets the shared data and the activity. The watcher and the
                // save step later read the button's text through the same data.
                dateButton.setOnClickListener(new DialogActionListener(editStepsDialogData, 1, activity));
                // Before each edit, the watcher resets the steps field's cap: today's target in
                // steps when the button shows the today string, or 25000 otherwise.
                editStepsDialogData.stepsEditText.addTextChangedListener(new StepLimitTextWatcher(editStepsDialogData, activity));
                dialog.findViewById(R.id.editStepsButtonCancel).setOnClickListener(new DismissClickListener(dialog, 0));
                // Save reads the typed text and ignores an empty field. Otherwise it cancels this
                // dialog, stops MyService and runs SaveStepsTask five seconds later.
                dialog.findViewById(R.id.editStepsButtonSave).setOnClickListener(new MultiActionClickListener(editStepsDialogData, dialog, activity, 0));
                dialog.show();
                return;
            }
            case 2: {
                try {
                    // A missing or unreadable preference keeps the default, so the confirmation
                    // appears unless KEY_POWER_OFF_WARNING is stored as false.
                    showWarning = App.preferences.getBoolean("KEY_POWER_OFF_WARNING", true);
                } catch (Exception ignored) {
                }
                if (showWarning) {
                    Context context = stepsFragment.activity;
                    String title = context.getResources().getString(R.string.are_you_sure);
                    String content = context.getResources().getString(R.string.shutdown_pedometer);
                    String positiveText = context.getResources().getString(R.string.confirmPositiveBtnText);
                    String negativeText = context.getResources().getString(R.string.confirmDialogNegativeBtnText);
                    BottomSheetDialog confirmDialog = new BottomSheetDialog(context);
                    confirmDialog.setContentView(R.layout.bottom_sheet);
                    TextView titleView = confirmDialog.findViewById(R.id.textViewBottomDialogTitle);
                    TextView contentView = confirmDialog.findViewById(R.id.textViewBottomDialogContent);
                    // Title and content are set only when their views exist. The same bottom_sheet
                    // layout is reused for the reset sheet below.
                    if (titleView != null) {
                        titleView.setText(title);
                    }
                    if (contentView != null) {
                        contentView.setText(content);
                    }
                    Button okayButton = confirmDialog.findViewById(R.id.buttonBottomDialogOkay);
                    Button cancelButton = confirmDialog.findViewById(R.id.buttonBottomDialogCancel);
                    okayButton.setText(positiveText);
                    cancelButton.setText(negativeText);
                    cancelButton.setVisibility(View.VISIBLE);
                    // Okay reaches ConfirmActionClickListener action 0, which cancels this sheet
                    // and then calls stopTracking. That is the same call made directly below when
                    // the warning is switched off.
                    okayButton.setOnClickListener(new ConfirmActionClickListener(stepsFragment, confirmDialog, 0));
                    // Cancel goes to DialogDismissClick with this sheet and id 3; the reset sheet
                    // below uses id 4.
                    cancelButton.setOnClickListener(new DialogDismissClick(confirmDialog, 3));
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                    return;
                }
                // With the warning switched off, tracking stops at once and no dialog is shown.
                stepsFragment.stopTracking();
                return;
            }
            case 3:
                // A static call that receives only the activity; no fragment state is passed.
                StepsFragment.showAchievementSheet(stepsFragment.activity);
                return;
            default: {
                // Reset confirmation: same layout and button texts as the stop sheet, with the
                // reset_steps message. Unlike case 2, no preference can skip it.
                Context context = stepsFragment.activity;
                String title = context.getResources().getString(R.string.are_you_sure);
                String content = context.getResources().getString(R.string.reset_steps);
                String positiveText = context.getResources().getString(R.string.confirmPositiveBtnText);
                String negativeText = context.getResources().getString(R.string.confirmDialogNegativeBtnText);
                BottomSheetDialog resetDialog = new BottomSheetDialog(context);
                resetDialog.setContentView(R.layout.bottom_sheet);
                TextView titleView = resetDialog.findViewById(R.id.textViewBottomDialogTitle);
                TextView contentView = resetDialog.findViewById(R.id.textViewBottomDialogContent);
                if (titleView != null) {
                    titleView.setText(title);
                }
                if (contentView != null) {
                    contentView.setText(content);
                }
                Button okayButton = resetDialog.findViewById(R.id.buttonBottomDialogOkay);
                Button cancelButton = resetDialog.findViewById(R.id.buttonBottomDialogCancel);
                okayButton.setText(positiveText);
                cancelButton.setText(negativeText);
                cancelButton.setVisibility(View.VISIBLE);
                // Okay reaches ConfirmActionClickListener action 1. It cancels the sheet, sets
                // today's steps and minutes to 0, shows a waiting toast and refreshes one second
                // later.
                okayButton.setOnClickListener(new ConfirmActionClickListener(stepsFragment, resetDialog, 1));
                cancelButton.setOnClickListener(new DialogDismissClick(resetDialog, 4));
                // Non-cancelable, so the sheet stays open until one of its buttons is pressed.
                resetDialog.setCancelable(false);
                resetDialog.show();
                return;
            }
        }
    }
}
