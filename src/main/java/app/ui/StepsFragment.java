/*
 * Shows today's step progress, the goal and weekly, monthly and yearly step averages, redrawing
 * them whenever the stored count for today changes. onCreateView binds the views and wires the
 * buttons. onResume registers for accelerometer events and draws once, and each later event
 * re-reads today's stored count, calling updateStats only when it differs from the count last
 * drawn. Targets, per-day counts and conversions come from static state and preferences in App.
 * updateStats also saves two average-based achievements and announces them through
 * showUnlockedAchievement, whose App.newAchvUnlock flag suspends goal-text and sensor redraws
 * while it is set.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MyService;
import com.velnemex.pedometerprecisesteptracker.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Acts as its own accelerometer listener, registered in onResume and removed in onPause,
 * stopTracking and onDestroy; the sensor readings themselves are never used, only the fact that an
 * event arrived.
 */
public class StepsFragment extends Fragment implements SensorEventListener {
    /**
     * Static, so it is shared by every instance and outlives a re-created fragment; it starts at
     * 0, so onSensorChanged does not redraw while today's count is still 0.
     */
    public static int lastStepCount;
    public Sensor accelerometer;
    public TextView stepsCountText;
    public TextView minutesLabelText;
    public TextView calorieText;
    public TextView distanceText;
    public TextView calorieLabelText;
    public CircularProgressIndicator progressIndicator;
    public ImageButton powerButton;
    public ImageButton editStepsButton;
    public ImageButton achievementsButton;
    public ImageButton resetButton;
    public TextView goalText;
    public TextView averageWeeklyText;
    public TextView averageMonthlyText;
    public TextView averageLabelText;
    public TextView averageYearlyText;
    public TextView minutesText;
    public TextView percentText;
    public TextView distanceUnitText;
    public FragmentActivity activity;
    public SensorManager sensorManager;
    public View rootView;
    /**
     * Set in onCreateView around the automatic power-button click; no other method in this class
     * reads it.
     */
    public boolean trackingActive = false;

    /**
     * Marks each unlocked achievement by swapping its icon to the achievements drawable, checking
     * ten flags from App and preferences in a fixed order. Each preference read falls back to
     * false if it throws. If a flag is set but its icon view is missing, the method returns at
     * once and the sheet is never shown.
     */
    public static void showAchievementSheet(final Activity activity) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        ImageView imageView;
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_achievement);
        ImageView closeView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentClose);
        if (App.isAvgStats()) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentAvgStats);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        boolean timeGoal = false;
        try {
            timeGoal = App.preferences.getBoolean("KEY_TIME_GOAL", false);
        } catch (Exception ignored) {
        }
        if (timeGoal) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentTime);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        boolean distanceGoal = false;
        try {
            distanceGoal = App.preferences.getBoolean("KEY_DISTANCE_GOAL", false);
        } catch (Exception ignored) {
        }
        if (distanceGoal) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentDistanceGoal);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        boolean feedbackMenuItem = false;
        try {
            feedbackMenuItem = App.preferences.getBoolean("KEY_FEEDBACK_MENU_ITEM", false);
        } catch (Exception ignored) {
        }
        if (feedbackMenuItem) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentFeedback);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        boolean calorieGoal = false;
        try {
            calorieGoal = App.preferences.getBoolean("KEY_CAL_GOAL", false);
        } catch (Exception ignored) {
        }
        if (calorieGoal) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentCalorieGoal);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        boolean disableNote = false;
        try {
            disableNote = App.preferences.getBoolean("KEY_DISABLE_NOTE", false);
        } catch (Exception ignored) {
        }
        if (disableNote) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentDisableNote);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        if (App.isTargetCompleteAchieved()) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentEditSteps);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        boolean darkTheme = false;
        try {
            darkTheme = App.preferences.getBoolean("KEY_DARK_THEME_ACHVD", false);
        } catch (Exception ignored) {
        }
        if (darkTheme) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentDarkTheme);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        boolean weekAverage = false;
        try {
            weekAverage = App.preferences.getBoolean("KEY_WEEK_AVERAGE_ACHVD", false);
        } catch (Exception ignored) {
        }
        if (weekAverage) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentHumanQuotes);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        if (App.isMonthAverageAchieved()) {
            imageView = bottomSheetDialog.findViewById(R.id.imageViewAchvmentNoAds);
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(R.drawable.achivements);
        }
        // The close view gets the only dismiss handler set here; with setCancelable(false) below,
        // back presses and outside taps do not close the sheet.
        if (closeView != null) {
            closeView.setOnClickListener(new DialogDismissClick(bottomSheetDialog, 2));
            // These flags change as soon as a sheet with a close view is built, not when it is
            // closed; KEY_MODE true, the default, sets the pocket-mode flag and false sets the
            // hand-mode flag.
            App.setNewAchvUnlock(false);
            boolean mode = true;
            try {
                mode = App.preferences.getBoolean("KEY_MODE", true);
            } catch (Exception ignored) {
            }
            if (mode) {
                App.achvSeenPocketMode = true;
            } else {
                App.achvSeenHandMode = true;
            }
        }
        bottomSheetDialog.setCancelable(false);
        TextView noAdsTitle = bottomSheetDialog.findViewById(R.id.textViewAchvmentNoAdsTitle);
        TextView editStepsTitle = bottomSheetDialog.findViewById(R.id.textViewAchvmentEditStepsTitle);
        // Each title is joined from two string parts with a line break; if either view is missing,
        // neither title is set.
        if (noAdsTitle != null && editStepsTitle != null) {
            Resources resources = activity.getResources();
            noAdsTitle.setText(resources.getString(R.string.achvmentNoAds_part1) + "\n" +
                    resources.getString(R.string.achvmentNoAds_part2));
            editStepsTitle.setText(resources.getString(R.string.achvmentEditSteps_part1) + "\n" +
                    resources.getString(R.string.achvmentEditSteps_part2));
        }
        bottomSheetDialog.show();
    }

    /**
     * Accuracy changes are ignored, since only the arrival of events matters in onSensorChanged.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onPause() {
        // Setting mCalled stands in for calling super.onPause(), which the Fragment framework
        // checks for after this callback returns.
        mCalled = true;
        // Stops accelerometer events while the fragment is paused; onResume registers again.
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public final void onResume() {
        mCalled = true;
        // SENSOR_DELAY_UI sets the event rate, and so how often onSensorChanged re-reads today's
        // steps.
        this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
        // Preferences are reloaded before the target is read, so a goal changed elsewhere takes
        // effect here.
        App.loadPreferences(this.activity);
        this.progressIndicator.setMax(App.getTarget());
        // Stored minutes become milliseconds, e.g. 25 minutes gives 1,500,000.
        App.activeMillis = App.getMinutesForDate(new Date()) * 60000L;
        updateGoalText();
        // Draws once directly, because onSensorChanged skips any count equal to lastStepCount.
        updateStats(App.getStepsForDate(new Date()));
    }

    /**
     * While App.newAchvUnlock is true, updateGoalText and onSensorChanged return early. The
     * runnable is posted to run 4000 ms later on the calling thread's looper, so this must be
     * called from a thread that has one.
     */
    public final void showUnlockedAchievement() {
        App.setNewAchvUnlock(true);
        new SoundEffectPlayer(this.activity, "ACHV_UNLOCKED").start();
        new Handler().postDelayed(new AppRefreshRunnable(this, 0), 4000);
    }

    /**
     * Cancels notification id 1 with no tag, stops MyService and removes the sensor listener; if
     * any of these throws, the rest of the try is skipped and a toast is shown instead.
     */
    public final void stopTracking() {
        try {
            new NotificationManagerCompat(this.activity).mNotificationManager.cancel(null, 1);
            this.activity.stopService(new Intent(this.activity, MyService.class));
            this.sensorManager.unregisterListener(this);
        } catch (Exception e) {
            Toast.makeText(this.activity, "Error Stopping Service", Toast.LENGTH_SHORT).show();
        }
        // Runs after either outcome, so the task is closed even when stopping failed.
        this.activity.finishAndRemoveTask();
    }

    /**
     * Builds "/<target> <unit>", e.g. "/10000 " followed by the steps string. The number always
     * comes from getTarget; type 0 is steps, 1 calories, 2 meters, 3 minutes. Any other type
     * leaves the text unchanged.
     */
    public final void updateGoalText() {
        // Returns while an achievement is being announced, leaving the previous goal text on
        // screen.
        if (App.newAchvUnlock) {
            return;
        }
        // The type is read fresh on each call, so a target change made elsewhere shows at the next
        // redraw.
        int targetType = App.getTargetType();
        if (targetType == 0) {
            this.goalText.setText("/" + App.getTarget() + " " + getString(R.string.steps));
        } else if (targetType == 1) {
            this.goalText.setText("/" + App.getTarget() + " " + getString(R.string.cal));
        } else if (targetType == 2) {
            this.goalText.setText("/" + App.getTarget() + " " + getString(R.string.meter));
        } else if (targetType == 3) {
            this.goalText.setText("/" + App.getTarget() + " " + getString(R.string.minute));
        }
    }

    /**
     * Redraws today's figures for the given count and recomputes the three averages from stored
     * per-day counts, then saves and announces the two average achievements. Calories and distance
     * derive from steps through App, while minutes come from App.activeMinutes.
     */
    public final void updateStats(int steps) {
        int percent = 0;
        int avgOfValue;
        int[] averages = new int[3];
        // A pending achievement may have changed the target, so the goal text and ring maximum are
        // refreshed before any progress is set.
        if (App.achvPending) {
            updateGoalText();
            this.progressIndicator.setMax(App.getTarget());
            App.achvPending = false;
        }
        // App.activeMinutes is refilled from today's minutes while it is zero, before any branch below
        // reads it.
        if (App.activeMinutes == 0) {
            App.activeMinutes = App.getMinutesForDate(new Date());
        }
        Date date = new Date();
        App.calendar.setTime(date);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Monday gives 1 and Sunday's 0 is
        // mapped to 7. On a Wednesday (4) the loop reads today and the two days before it.
        int daysOfWeek = App.calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int dayOfMonth = App.calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfYear = App.calendar.get(Calendar.DAY_OF_YEAR);
        if (daysOfWeek == 0) {
            daysOfWeek = 7;
        }
        // Each loop walks back one day at a time from today, so one call makes up to 7 + 31 + 366
        // per-day lookups.
        int weekTotal = 0;
        for (int day = 0; day < daysOfWeek; day++) {
            int stepsForDate = App.getStepsForDate(App.addDays(date, -day));
            if (stepsForDate != 0) {
                weekTotal += stepsForDate;
            }
        }
        // The weekly sum is divided by 7 however many days were summed; on a Wednesday with 6300
        // steps over three days this gives 900.
        averages[0] = weekTotal / 7;
        int monthTotal = 0;
        for (int day = 0; day < dayOfMonth; day++) {
            int stepsForDate = App.getStepsForDate(App.addDays(date, -day));
            if (stepsForDate != 0) {
                monthTotal += stepsForDate;
            }
        }
        // Calendar.MONTH is zero-based, hence the + 1; on the 10th of a 30-day month with 9000
        // steps so far the average is 300.
        averages[1] = monthTotal / App.getDaysInMonth(App.calendar.get(Calendar.MONTH) + 1, App.calendar.get(Calendar.YEAR));
        int yearTotal = 0;
        for (int day = 0; day < dayOfYear; day++) {
            int stepsForDate = App.getStepsForDate(App.addDays(date, -day));
            if (stepsForDate != 0) {
                yearTotal += stepsForDate;
            }
        }
        // The year sum is divided by 365 in leap years too, e.g. 36500 steps gives 100.
        averages[2] = yearTotal / 365;
        // 0 shows steps, 1 calories, 2 distance and 3 minutes; with average stats off, steps are
        // shown whatever this holds.
        try {
            avgOfValue = App.preferences.getInt("KEY_AVG_OF_VALUE", 0);
        } catch (Exception ignored) {
            avgOfValue = 0;
        }
        // With average stats on, a value outside 0 to 3 matches no branch and leaves the label and
        // the three values as they were.
        if (!App.isAvgStats() || (App.isAvgStats() && avgOfValue == 0)) {
            this.averageLabelText.setText(R.string.averageSteps);
            // %04d pads to four digits, so 900 shows as 0900; values above 9999 show in full.
            this.averageWeeklyText.setText(String.format("%04d", averages[0]));
            this.averageMonthlyText.setText(String.format("%04d", averages[1]));
            this.averageYearlyText.setText(String.format("%04d", averages[2]));
        } else if (avgOfValue == 1) {
            this.averageLabelText.setText(R.string.averageCalorie);
            this.averageWeeklyText.setText(String.format("%04d", (int) App.caloriesBurned(averages[0])));
            this.averageMonthlyText.setText(String.format("%04d", (int) App.caloriesBurned(averages[1])));
            this.averageYearlyText.setText(String.format("%04d", (int) App.caloriesBurned(averages[2])));
        } else if (avgOfValue == 2) {
            this.averageLabelText.setText(R.string.averageDistance);
            // %.2f formats with the default locale, so the decimal separator follows it.
            this.averageWeeklyText.setText(String.format("%.2f", App.distanceForSteps(averages[0])));
            this.averageMonthlyText.setText(String.format("%.2f", App.distanceForSteps(averages[1])));
            this.averageYearlyText.setText(String.format("%.2f", App.distanceForSteps(averages[2])));
        } else if (avgOfValue == 3) {
            this.averageLabelText.setText(R.string.averageTime);
            this.averageWeeklyText.setText(String.format("%04d", App.minutesForSteps(averages[0])));
            this.averageMonthlyText.setText(String.format("%04d", App.minutesForSteps(averages[1])));
            this.averageYearlyText.setText(String.format("%04d", App.minutesForSteps(averages[2])));
        }
        boolean weekAverageAchieved = false;
        try {
            weekAverageAchieved = App.preferences.getBoolean("KEY_WEEK_AVERAGE_ACHVD", false);
        } catch (Exception ignored) {
        }
        // The flag is saved before the announcement so the next call does not unlock it again.
        if (!weekAverageAchieved && averages[0] >= 2000) {
            try {
                App.preferences.edit().putBoolean("KEY_WEEK_AVERAGE_ACHVD", true).apply();
            } catch (Exception ignored) {
            }
            showUnlockedAchievement();
        }
        // Both unlocks can fire in the same call, invoking showUnlockedAchievement twice.
        if (!App.isMonthAverageAchieved() && averages[1] >= 3000) {
            try {
                App.preferences.edit().putBoolean("KEY_MONTH_AVERAGE_ACHVD", true).apply();
            } catch (Exception ignored) {
            }
            showUnlockedAchievement();
        }
        // The value chosen by the target type fills the main number and the ring; the slot that
        // would repeat it shows steps instead and gets its label changed to steps.
        int targetType = App.getTargetType();
        if (targetType == 0) {
            this.stepsCountText.setText(String.valueOf(steps));
            this.progressIndicator.setProgress(steps);
            this.calorieText.setText(String.format("%d", (int) App.caloriesBurned(steps)));
            this.distanceText.setText(String.format("%.2f", App.distanceForSteps(steps)));
            this.minutesText.setText(String.valueOf(App.activeMinutes));
        } else if (targetType == 1) {
            // Calories are truncated to int before the clamp, so 123.9 shows as 123.
            int caloriesBurned = (int) App.caloriesBurned(steps);
            // For target types 1 to 3 the value fed to the progress indicator is clamped to
            // App.target; type 0 passes raw steps.
            if (caloriesBurned > App.target) {
                caloriesBurned = App.target;
            }
            this.stepsCountText.setText(String.valueOf(caloriesBurned));
            this.progressIndicator.setProgress(caloriesBurned);
            this.calorieText.setText(String.format("%d", steps));
            this.calorieLabelText.setText(getString(R.string.steps));
            this.distanceText.setText(String.format("%.2f", App.distanceForSteps(steps)));
            this.minutesText.setText(String.valueOf(App.activeMinutes));
        } else if (targetType == 2) {
            // The product is truncated to int before the clamp; a product of 1234.9 shows as 1234.
            int distance = (int) (App.stepLength * steps * App.threshold);
            if (distance > App.target) {
                distance = App.target;
            }
            this.stepsCountText.setText(String.valueOf(distance));
            this.calorieText.setText(String.format("%d", (int) App.caloriesBurned(steps)));
            this.distanceText.setText(String.valueOf(steps));
            this.progressIndicator.setProgress(distance);
            this.distanceUnitText.setText(getString(R.string.steps));
            this.minutesText.setText(String.valueOf(App.activeMinutes));
        } else if (targetType == 3) {
            // This clamp writes back to the shared App.activeMinutes, not a local copy.
            if (App.activeMinutes > App.target) {
                App.activeMinutes = App.target;
            }
            this.stepsCountText.setText(String.valueOf(App.activeMinutes));
            this.calorieText.setText(String.format("%d", (int) App.caloriesBurned(steps)));
            this.distanceText.setText(String.format("%.2f", App.distanceForSteps(steps)));
            this.progressIndicator.setProgress(App.activeMinutes);
            this.minutesLabelText.setText(getString(R.string.steps));
            this.minutesText.setText(String.valueOf(steps));
        }
        // These are recomputed without the clamps above; the percentage has its own cap at 100.
        int target = App.getTarget();
        int caloriesBurned = (int) App.caloriesBurned(steps);
        int distance = (int) (App.stepLength * steps * App.threshold);
        int percentType = App.getTargetType();
        // Progress towards the goal, capped at 100 percent
        if (percentType == 0) {
            // With 4321 steps and a 10000 target: 432100 / 10000 = 43.21, truncated to 43.
            percent = (int) ((steps * 100.0f) / target);
            if (percent > 100) {
                percent = 100;
            }
        } else if (percentType == 1) {
            percent = (int) ((caloriesBurned * 100.0f) / target);
            if (percent > 100) {
                percent = 100;
            }
        } else if (percentType == 2) {
            percent = (int) ((distance * 100.0f) / target);
            if (percent > 100) {
                percent = 100;
            }
        } else if (percentType == 3) {
            // For type 3 this reads App.activeMinutes after the clamp above, so it cannot exceed
            // the target.
            percent = (int) ((App.activeMinutes * 100.0f) / target);
            if (percent > 100) {
                percent = 100;
            }
        }
        this.percentText.setText(percent + "%");
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Skipped entirely while an achievement is announced; since lastStepCount is not updated
        // then, the first event after that with a different count redraws.
        if (App.newAchvUnlock) {
            return;
        }
        // Event values are not read; each accelerometer event just triggers a re-read of today's
        // stored count.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int stepsForDate = App.getStepsForDate(new Date());
            if (lastStepCount != stepsForDate) {
                updateStats(stepsForDate);
                lastStepCount = stepsForDate;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        int useDivineQuote = 0;
        // Inflated with attachToRoot false; the fragment manager attaches the returned view.
        this.rootView = layoutInflater.inflate(R.layout.fragment_first, viewGroup, false);
        // An exception anywhere in these lookups is swallowed, and the fields after that point
        // keep their previous values.
        try {
            this.activity = requireActivity();
            this.sensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
            this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            this.stepsCountText = this.rootView.findViewById(R.id.textViewStepsCount);
            this.goalText = this.rootView.findViewById(R.id.textViewTotalSteps);
            this.distanceText = this.rootView.findViewById(R.id.textViewDistance);
            this.calorieText = this.rootView.findViewById(R.id.textViewCalorieValue);
            this.minutesText = this.rootView.findViewById(R.id.textViewTodayMinValue);
            this.progressIndicator = this.rootView.findViewById(R.id.progressIndicatorMain);
            this.powerButton = this.rootView.findViewById(R.id.imageButtonPowerPIMain);
            this.editStepsButton = this.rootView.findViewById(R.id.editStepsImageBtn);
            this.averageWeeklyText = this.rootView.findViewById(R.id.textViewAverageWeekly);
            this.averageMonthlyText = this.rootView.findViewById(R.id.textViewAverageMonthly);
            this.averageYearlyText = this.rootView.findViewById(R.id.textViewAverageYearly);
            this.achievementsButton = this.rootView.findViewById(R.id.imageButtonAcievements);
            this.calorieLabelText = this.rootView.findViewById(R.id.textViewTodayStatCalLabel);
            this.distanceUnitText = this.rootView.findViewById(R.id.textViewDistUnitToday);
            this.minutesLabelText = this.rootView.findViewById(R.id.textViewTodayMinLabel);
            this.percentText = this.rootView.findViewById(R.id.textViewTodayStatsPercentValue);
            this.averageLabelText = this.rootView.findViewById(R.id.textViewAverageStepLabel);
            this.resetButton = this.rootView.findViewById(R.id.imageButtonReset);
            String str = "KiloMeter";
            try {
                str = App.preferences.getString("KEY_DISTANCE_UNIT", "KiloMeter");
            } catch (Exception ignored) {
            }
            // The stored unit counts as kilometres if it is either the literal default or the
            // localized km string; anything else shows miles.
            if (str.equals("KiloMeter") || str.equals(getString(R.string.km))) {
                this.distanceUnitText.setText(this.activity.getString(R.string.km));
            } else {
                this.distanceUnitText.setText(this.activity.getString(R.string.mile));
            }
        } catch (Exception ignored) {
        }
        this.powerButton.setOnClickListener(new MainMenuClickListener(this, 0));
        // The power click runs on every creation; with steps today trackingActive becomes true
        // only after the click, otherwise it is set false before the click.
        if (App.getStepsForDate(new Date()) != 0) {
            this.powerButton.callOnClick();
            this.trackingActive = true;
        } else {
            this.trackingActive = false;
            this.powerButton.callOnClick();
        }
        this.editStepsButton.setOnClickListener(new MainMenuClickListener(this, 1));
        ImageButton powerOffButton = this.rootView.findViewById(R.id.imageButtonPowerOff);
        // The power-off and achievements buttons are only wired when present in the layout.
        if (powerOffButton != null) {
            powerOffButton.setOnClickListener(new MainMenuClickListener(this, 2));
        }

        if (this.achievementsButton != null) {
            this.achievementsButton.setOnClickListener(new MainMenuClickListener(this, 3));
        }

        this.resetButton.setOnClickListener(new MainMenuClickListener(this, 4));
        App.loadPreferences(this.activity);
        // The edit-steps button is only ever made visible here, never hidden by this class.
        if (App.isTargetCompleteAchieved() && (this.editStepsButton != null)) {
            this.editStepsButton.setVisibility(View.VISIBLE);
        }
        TextView humanQuoteText = this.rootView.findViewById(R.id.textViewRandomQuote);
        TextView humanQuoteLabel = this.rootView.findViewById(R.id.textViewRandomQuoteLabel);
        TextView humanQuoteSource = this.rootView.findViewById(R.id.textViewRandomQuoteSource);
        Resources resources = this.activity.getResources();
        if ((humanQuoteText != null) && (humanQuoteLabel != null) && (humanQuoteSource != null)) {
            boolean weekAverageAchieved = false;

            try {
                weekAverageAchieved = App.preferences.getBoolean("KEY_WEEK_AVERAGE_ACHVD", false);
            } catch (Exception ignored) {
            }
            // The quote card changes only after the weekly average achievement; otherwise its
            // views keep the text from the layout.
            if (weekAverageAchieved) {
                // nextInt(100) >= 50 gives an even chance of the alternate quote set, which also
                // needs the monthly achievement; otherwise the human quote branch runs.
                if (new Random().nextInt(100) >= 50) {
                    useDivineQuote = 1;
                }
                if (App.isMonthAverageAchieved() && useDivineQuote != 0) {
                    // The index runs from 0 to 9, so that array needs at least ten entries.
                    int randomInteger = new Random().nextInt(10);
                    humanQuoteText.setText(resources.getString(R.string.doubleQuoteOpen)
                            + resources.getStringArray(R.array.bhagwadGeetaQuotes)[randomInteger]
                            + resources.getString(R.string.doubleQuoteClose));
                    humanQuoteSource.setText(this.activity.getResources().getString(R.string.divineQuoteSource));
                    humanQuoteLabel.setText(this.activity.getResources().getString(R.string.divineQuote));
                } else {
                    // One index from 0 to 99 picks both the quote and its source, so both arrays
                    // need at least 100 entries in matching order.
                    int randomInteger = new Random().nextInt(100);
                    humanQuoteText.setText(resources.getString(R.string.doubleQuoteOpen)
                            + resources.getStringArray(R.array.humanQuotes)[randomInteger]
                            + resources.getString(R.string.doubleQuoteClose));
                    humanQuoteSource.setText(this.activity.getResources().getString(R.string.doubleDash) +
                            " " + this.activity.getResources().getStringArray(R.array.humonQuoteSource)[randomInteger]);
                    humanQuoteLabel.setText(this.activity.getResources().getString(R.string.humanQuote));
                }
            }
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        // sensorManager stays null if onCreateView never ran or failed before the lookup.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
        // As in onPause and onResume, this replaces the super call the framework checks for.
        mCalled = true;
    }
}
