/*
 * Handles choices made in the Settings popups, one popup per action code. Each case dismisses its
 * popup, reads the chosen label through parent.getItemAtPosition and shows it on the matching
 * button. For most codes it then stores a value derived from the label in App or the preferences
 * and refreshes the popup's items. Some options are locked behind preference flags or
 * App.isAvgStats and only show a toast until they are unlocked. Codes 0 to 6 cover target type,
 * mode, average-of, sensitivity, step size, steps goal and language, and any other code handles
 * the distance unit.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;
import com.velnemex.pedometerprecisesteptracker.Settings;

import java.util.ArrayList;
import java.util.Date;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final Settings settings;

    public SettingsItemClickListener(Settings settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int avgOfValue;
        int sampleSize;
        float stepThreshold;
        // Starts at 3, so the time branch, which never assigns it, takes its target from goalItems
        // entry 3.
        int goalIndex = 3;
        switch (action) {
            case 0:
                settings.targetTypePopup.dismiss();
                String targetType = parent.getItemAtPosition(position).toString();
                boolean isCalorie = targetType.equals(settings.getString(R.string.cal));
                ArrayList goalItems = settings.goalItems;
                if (isCalorie) {
                    boolean isPurchased = false;
                    // A missing key and a failed read both leave the flag false, which counts as
                    // locked.
                    try {
                        isPurchased = App.preferences.getBoolean("KEY_CAL_GOAL", false);
                    } catch (Exception ignored) {
                    }
                    if (!isPurchased) {
                        App.showToast(settings, settings.getString(R.string.locked_check_achievements));
                        return;
                    }
                    settings.targetTypeButton.setText(targetType);
                    settings.stepGoalText.setText(settings.getString(R.string.calorie_goal));
                    settings.fillCalorieGoals();
                    // Entry 7 of the goal list is both shown on the button and, further down,
                    // parsed as the new target.
                    settings.setStepsButton.setText((CharSequence) goalItems.get(7));
                    goalIndex = 7;
                } else if (targetType.equals(settings.getString(R.string.dist))) {
                    boolean isPurchased = false;
                    try {
                        isPurchased = App.preferences.getBoolean("KEY_DISTANCE_GOAL", false);
                    } catch (Exception ignored) {
                    }
                    if (!isPurchased) {
                        App.showToast(settings, settings.getString(R.string.locked_check_achievements));
                        return;
                    }
                    settings.targetTypeButton.setText(targetType);
                    settings.stepGoalText.setText(settings.getString(R.string.distance_goal));
                    settings.fillStepGoals();
                    settings.setStepsButton.setText((CharSequence) goalItems.get(9));
                    goalIndex = 9;
                } else if (!targetType.equals(settings.getString(R.string.time))) {
                    // A label that matches none of the four types returns here, with the popup
                    // already closed and nothing changed.
                    if (!targetType.equals(settings.getString(R.string.steps))) {
                        return;
                    }
                    settings.targetTypeButton.setText(settings.getString(R.string.steps));
                    settings.stepGoalText.setText(settings.getString(R.string.step_goal));
                    settings.fillStepGoals();
                    settings.setStepsButton.setText((CharSequence) goalItems.get(11));
                    goalIndex = 11;
                } else {
                    boolean isPurchased = false;
                    try {
                        isPurchased = App.preferences.getBoolean("KEY_TIME_GOAL", false);
                    } catch (Exception ignored) {
                    }
                    if (!isPurchased) {
                        App.showToast(settings, settings.getString(R.string.locked_check_achievements));
                        return;
                    }
                    settings.targetTypeButton.setText(targetType);
                    settings.stepGoalText.setText(settings.getString(R.string.time_goal));
                    settings.fillTimeGoals();
                    settings.setStepsButton.setText((CharSequence) goalItems.get(3));
                }
                // The entry must be a plain integer string, or parseInt throws
                // NumberFormatException; with Steps chosen and entry 11 reading "10000", the
                // target becomes 10000.
                App.setTarget(Integer.parseInt((String) goalItems.get(goalIndex)));
                return;
            case 1:
                settings.modePopup.dismiss();
                String mode = parent.getItemAtPosition(position).toString();
                settings.modeButton.setText(mode);
                // Only the toast differs: the pocket mode gets one help text and every other mode
                // gets the other.
                App.showToast(settings, settings.getString(mode.equals(settings.getString(R.string.pocket)) ? R.string.helpItem5Part2 : R.string.helpItem5Part2a));
                return;
            case 2:
                settings.avgOfPopup.dismiss();
                String avgOf = parent.getItemAtPosition(position).toString();
                // Steps averaging is always allowed; the other options need App.isAvgStats() to
                // return true.
                if (avgOf.equals(settings.getString(R.string.steps))) {
                    settings.avgOfButton.setText(avgOf);
                    avgOfValue = 0;
                } else if (!App.isAvgStats()) {
                    App.showToast(settings, settings.getString(R.string.locked_check_achievements));
                    return;
                } else {
                    settings.avgOfButton.setText(avgOf);
                    if (avgOf.equals(settings.getString(R.string.cal))) {
                        avgOfValue = 1;
                    } else if (avgOf.equals(settings.getString(R.string.dist))) {
                        avgOfValue = 2;
                    } else if (avgOf.equals(settings.getString(R.string.time))) {
                        avgOfValue = 3;
                    } else {
                        // An unrecognised label keeps the new button text but stores nothing.
                        settings.fillAvgOfItems();
                        return;
                    }
                }
                // The stored code is 0 for steps, 1 for the cal label, 2 for dist and 3 for time;
                // a failed write is ignored, and the list is refreshed either way.
                try {
                    App.preferences.edit().putInt("KEY_AVG_OF_VALUE", avgOfValue).apply();
                } catch (Exception ignored) {
                }
                settings.fillAvgOfItems();
                return;
            case 3:
                settings.sensitivityPopup.dismiss();
                String sensitivity = parent.getItemAtPosition(position).toString();
                settings.sensitivityButton.setText(sensitivity);
                // Low sensitivity maps to 100, high to 60 and anything else to 80.
                // App.sampleSize is only updated if the write did not throw.
                if (sensitivity.equals(settings.getResources().getString(R.string.low))) {
                    sampleSize = 100;
                } else if (sensitivity.equals(settings.getResources().getString(R.string.high))) {
                    sampleSize = 60;
                } else {
                    sampleSize = 80;
                }
                try {
                    App.preferences.edit().putInt("SMPL_SIZE", sampleSize).apply();
                    App.sampleSize = sampleSize;
                } catch (Exception ignored) {
                }
                settings.fillSensitivityItems();
                return;
            case 4:
                settings.stepSizePopup.dismiss();
                String stepSize = parent.getItemAtPosition(position).toString();
                settings.stepSizeButton.setText(stepSize);
                // Small gives 0.4, large 0.64 and any other label 0.5; App.threshold changes only
                // when the preference write did not throw.
                if (stepSize.equals(settings.getResources().getString(R.string.small))) {
                    stepThreshold = 0.4f;
                } else if (stepSize.equals(settings.getResources().getString(R.string.large))) {
                    stepThreshold = 0.64f;
                } else {
                    stepThreshold = 0.5f;
                }
                try {
                    App.preferences.edit().putFloat("THLD", stepThreshold).apply();
                    App.threshold = stepThreshold;
                } catch (Exception ignored) {
                }
                settings.fillStepSizeItems();
                return;
            case 5:
                settings.stepsPopup.dismiss();
                String steps = parent.getItemAtPosition(position).toString();
                // The label itself is the goal, so a non-numeric label throws
                // NumberFormatException.
                int targetValue = Integer.parseInt(steps);
                // When App.getTargetType() is 0 and today's count already exceeds the new goal,
                // today's count is lowered to the goal: 12000 steps with a new goal of 10000
                // becomes 10000.
                if (App.getTargetType() == 0 && App.getStepsForDate(new Date()) > targetValue) {
                    App.setStepsForDate(new Date(), targetValue);
                }
                settings.setStepsButton.setText(steps);
                App.setTarget(targetValue);
                return;
            case 6:
                settings.languagePopup.dismiss();
                String language = parent.getItemAtPosition(position).toString();
                // Only the button text and the list change here; nothing is stored in App or the
                // preferences.
                settings.languageButton.setText(language);
                settings.fillLanguages();
                return;
            default:
                // Any code above 6 is treated as the distance-unit popup, handled the same way as
                // language.
                settings.distanceUnitPopup.dismiss();
                String distanceUnit = parent.getItemAtPosition(position).toString();
                settings.distanceUnitButton.setText(distanceUnit);
                settings.fillDistanceUnits();
                return;
        }
    }
}
