/*
 * Handles clicks from several dialogs, choosing the behaviour by action code and casting dialog
 * and owner to the types that code expects. Action 0 cancels a bottom sheet and posts a
 * RefreshTask half a second later. Action 1 builds the date dialog, limits its month and day
 * pickers to today's date, and wires its Save button to an action 2 listener on the same
 * EditStepsDialogData. Action 2 reads the pickers back and writes a short date label to the date
 * button. Any other code, as set by the Settings constructor, runs the background-permission flow,
 * whose note sheet reuses action 0 for its Okay button.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;
import com.velnemex.pedometerprecisesteptracker.Settings;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class DialogActionListener implements View.OnClickListener {
    /**
     * Action 0 expects a BottomSheetDialog and an Activity, 1 an EditStepsDialogData and an
     * Activity, 2 an EditStepsDialogData and the Dialog to close, and any other value a
     * BottomSheetDialog and Settings; a mismatch fails with ClassCastException inside onClick.
     */
    public final int action;
    public final Object dialog;
    public final Object owner;

    /**
     * Action 3 matches no case in onClick, so this listener always reaches the default
     * background-permission branch.
     */
    public DialogActionListener(Settings settings, BottomSheetDialog bottomSheetDialog) {
        this.action = 3;
        this.owner = settings;
        this.dialog = bottomSheetDialog;
    }

    public DialogActionListener(Object dialog, int action, Object owner) {
        this.action = action;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Object dialogArg = this.dialog;
        Object ownerArg = this.owner;
        switch (action) {
            case 0: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogArg;
                Activity activity = (Activity) ownerArg;
                bottomSheetDialog.cancel();
                // The no-argument Handler uses the calling thread's looper, the main one for a
                // click, so RefreshTask runs there 500 ms after the sheet is cancelled.
                new Handler().postDelayed(new RefreshTask(7, activity), 500L);
                return;
            }
            case 1: {
                EditStepsDialogData editStepsDialogData = (EditStepsDialogData) dialogArg;
                Activity activity = (Activity) ownerArg;
                Dialog dialog = new Dialog(activity);
                // FEATURE_NO_TITLE must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back presses and touches outside do not close it; only its
                // own buttons handle closing.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.date_dialog);
                Window window = dialog.getWindow();
                // getWindow may return null, and requireNonNull makes that fail here with
                // NullPointerException rather than inside the next call.
                Objects.requireNonNull(window);
                // A transparent window, so only the layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(R.id.dateDialogCancel).setOnClickListener(new DismissClickListener(dialog, 1));
                // The Save listener holds the same data object and this dialog, so it can read the
                // pickers and cancel the dialog.
                dialog.findViewById(R.id.dateDialogSave).setOnClickListener(new DialogActionListener(editStepsDialogData, 2, dialog));
                TextView textView = dialog.findViewById(R.id.textViewYear);
                editStepsDialogData.monthPicker = dialog.findViewById(R.id.numberPickerMonth);
                editStepsDialogData.dayPicker = dialog.findViewById(R.id.numberPickerDate);
                // With wrapping off, scrolling stops at 1 or at the maximum instead of jumping to
                // the other end.
                editStepsDialogData.monthPicker.setWrapSelectorWheel(false);
                editStepsDialogData.dayPicker.setWrapSelectorWheel(false);
                Date date = new Date();
                // App.calendar is a static instance; setTime overwrites whatever time it held
                // before.
                Calendar calendar = App.calendar;
                calendar.setTime(date);
                // MONTH counts from 0, hence the +1.
                editStepsDialogData.year = calendar.get(Calendar.YEAR);
                editStepsDialogData.month = calendar.get(Calendar.MONTH) + 1;
                editStepsDialogData.day = calendar.get(Calendar.DAY_OF_MONTH);
                editStepsDialogData.monthPicker.setMinValue(1);
                editStepsDialogData.dayPicker.setMinValue(1);
                // The maxima are today's month and day, so no future date can be chosen: on 15
                // March the month picker runs 1..3 and the day picker 1..15.
                editStepsDialogData.monthPicker.setMaxValue(editStepsDialogData.month);
                editStepsDialogData.dayPicker.setMaxValue(editStepsDialogData.day);
                textView.setText(String.valueOf(editStepsDialogData.year));
                editStepsDialogData.monthPicker.setValue(editStepsDialogData.month);
                editStepsDialogData.dayPicker.setValue(editStepsDialogData.day);
                // A month change resets the day maximum through NumberPickerChangeListener's
                // default branch: today's day for the current month, otherwise App.getDaysInMonth
                // for the chosen month and year.
                editStepsDialogData.monthPicker.setOnValueChangedListener(new NumberPickerChangeListener(2, editStepsDialogData));
                dialog.show();
                return;
            }
            case 2: {
                EditStepsDialogData editStepsDialogData = (EditStepsDialogData) dialogArg;
                Dialog dialog = (Dialog) ownerArg;
                // The dialog is cancelled before the pickers are read; the views are still
                // referenced from the data object, so their values remain available.
                dialog.cancel();
                // The year is copied from year rather than read from a picker, because the dialog
                // only offers the current year.
                editStepsDialogData.selectedYear = editStepsDialogData.year;
                editStepsDialogData.selectedMonth = editStepsDialogData.monthPicker.getValue();
                int selectedDay = editStepsDialogData.dayPicker.getValue();
                int selectedYear = editStepsDialogData.selectedYear;
                // Only today's exact date shows as "Today"; every other date gets a month label.
                if (selectedYear == editStepsDialogData.year && editStepsDialogData.selectedMonth == editStepsDialogData.month && selectedDay == editStepsDialogData.day) {
                    editStepsDialogData.dateButton.setText("Today");
                    return;
                }
                TextView dateButton = editStepsDialogData.dateButton;
                int selectedMonth = editStepsDialogData.selectedMonth;
                String yearSuffix = " " + selectedYear;
                String dayText = String.valueOf(selectedDay);
                String monthText = String.valueOf(selectedMonth);
                // The year is only shown when it differs from the current one
                if (selectedYear == editStepsDialogData.year) {
                    yearSuffix = "";
                }
                // Months 1..12 become three-letter names, and any other value keeps its number
                // string; choosing 3 and 5 on a day other than 5 March gives "Mar 5".
                switch (selectedMonth) {
                    case 1:
                        monthText = "Jan";
                        break;
                    case 2:
                        monthText = "Feb";
                        break;
                    case 3:
                        monthText = "Mar";
                        break;
                    case 4:
                        monthText = "Apr";
                        break;
                    case 5:
                        monthText = "May";
                        break;
                    case 6:
                        monthText = "Jun";
                        break;
                    case 7:
                        monthText = "Jul";
                        break;
                    case 8:
                        monthText = "Aug";
                        break;
                    case 9:
                        monthText = "Sep";
                        break;
                    case 10:
                        monthText = "Oct";
                        break;
                    case 11:
                        monthText = "Nov";
                        break;
                    case 12:
                        monthText = "Dec";
                        break;
                }
                dateButton.setText(monthText + " " + dayText + yearSuffix);
                return;
            }
            default: {
                Settings settings = (Settings) ownerArg;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogArg;
                bottomSheetDialog.cancel();
                // When App.isBatteryRestricted returns true, the settings screen for this package
                // opens at once if the package already ignores battery optimizations. Otherwise,
                // unless the activity is finishing, an IntentLaunchTask with the still-empty
                // intent runs 500 ms later.
                if (App.isBatteryRestricted(settings)) {
                    String packageName = settings.getPackageName();
                    PowerManager powerManager = (PowerManager) settings.getSystemService(Context.POWER_SERVICE);
                    Intent intent = new Intent();
                    if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                        // The package: URI names this app, so the settings intent targets it.
                        intent.setData(Uri.parse("package:" + packageName));
                        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                        settings.startActivity(intent);
                    } else if (!settings.isFinishing()) {
                        new Handler().postDelayed(new IntentLaunchTask(intent, 3, settings), 500L);
                    }
                } else {
                    // When not restricted, a note sheet reports the permission as already set; its
                    // Okay button gets an action 0 listener, which cancels the sheet and posts a
                    // RefreshTask.
                    BottomSheetDialog noteDialog = new BottomSheetDialog(settings);
                    noteDialog.setContentView(R.layout.bottom_sheet);
                    TextView titleText = noteDialog.findViewById(R.id.textViewBottomDialogTitle);
                    TextView contentText = noteDialog.findViewById(R.id.textViewBottomDialogContent);
                    // findViewById on the sheet may return null, so each view is checked before it
                    // is used.
                    if (titleText != null) {
                        titleText.setText("Note:");
                    }
                    if (contentText != null) {
                        contentText.setText("BACKGROUND PERMISSION already set!");
                    }
                    Button okayButton = noteDialog.findViewById(R.id.buttonBottomDialogOkay);
                    if (okayButton != null) {
                        okayButton.setOnClickListener(new DialogActionListener(noteDialog, 0, settings));
                    }
                    noteDialog.show();
                }
                // The button is hidden in every branch, and the follow-up runs 4 s later on the
                // main thread.
                settings.backgroundPermissionButton.setVisibility(View.GONE);
                new Handler(Looper.getMainLooper()).postDelayed(new RefreshTask(7, settings), 4000L);
                return;
            }
        }
    }
}
