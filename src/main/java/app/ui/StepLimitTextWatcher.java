/*
 * Caps the number that can be typed into the edit-steps field by replacing the field's input
 * filter before every change. The cap is today's target converted to steps when the date button
 * shows the today string, or 25000 otherwise. The other two callbacks are empty.
 */
package app.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;

public final class StepLimitTextWatcher implements TextWatcher {
    public final Activity activity;
    public final EditStepsDialogData dialogData;

    public StepLimitTextWatcher(EditStepsDialogData editStepsDialogData, Activity activity) {
        this.dialogData = editStepsDialogData;
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int maxSteps;
        // Type 0, and any type outside 0 to 3, keeps the raw target unchanged.
        int targetSteps = App.getTarget();
        int targetType = App.getTargetType();
        // Targets of types 1 to 3 are converted to steps and truncated. For example, type 1 with
        // target 300, stepLength 0.7, weight 70 and threshold 1 gives 3,600,000 / 514.5 = 6997.
        if (targetType == 0) {
            targetSteps = App.getTarget();
        } else if (targetType == 1) {
            targetSteps = (int) ((targetSteps * 12000.0d) / ((App.stepLength * 3.0d * App.weight * App.threshold) * 3.5d));
        } else if (targetType == 2) {
            // For example, target 5000 with stepLength 0.7 and threshold 1 gives 7142.857,
            // truncated to 7142.
            targetSteps = (int) (targetSteps / (App.stepLength * App.threshold));
        } else if (targetType == 3) {
            // For example, target 100 with threshold 1 and stepLength 0.7 gives 100 / 0.014 =
            // 7142.857, truncated to 7142.
            targetSteps = (int) (targetSteps / (App.threshold * App.stepLength * 0.02d));
        }
        EditStepsDialogData editStepsDialogData = this.dialogData;
        // This is the same today test used by EditStepsDialogData.formatSelectedDate, so the cap
        // and the saved date follow the same button text.
        if (editStepsDialogData.dateButton.getText().toString().equals(this.activity.getString(R.string.today))) {
            maxSteps = targetSteps;
        } else {
            maxSteps = 25000;
        }
        // Each call builds a new IntegerRangeFilter and replaces the field's whole filter array,
        // dropping any earlier filters, so a change of date is picked up at the next edit.
        editStepsDialogData.stepsEditText.setFilters(new InputFilter[]{new IntegerRangeFilter(maxSteps)});
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
