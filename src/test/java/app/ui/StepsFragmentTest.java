/*
 * Robolectric tests that open MainActivity, take page 0 of its ViewPager2 as a StepsFragment, and
 * drive it with clicks, fake accelerometer events and preference changes. They then check the
 * fragment's views, the counts App stores per date, and the service and activity intents the
 * shadow application recorded. setUp resets App's preferences and static fields before every test,
 * so no test inherits another's state. The small helpers share that state: open() builds the
 * screen, latest() and idle() read dialogs and advance the main looper clock, and nextService()
 * consumes recorded service intents one at a time, so tests drain them in order.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.SpannedString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MainActivity;
import com.velnemex.pedometerprecisesteptracker.MyService;
import com.velnemex.pedometerprecisesteptracker.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StepsFragmentTest {
    /**
     * Created once per test instance; every stored or read count in these tests is keyed to this
     * date through App's per-date setters and getters.
     */
    private final Date today = new Date();
    private Application app;
    private SensorManager sensors;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // loadPreferences must run before anything touches App.preferences below, since it is what
        // points App at this test's application.
        App.loadPreferences(app);
        // commit() is synchronous, so MainActivity sees these flags when it is built. With setup
        // and splash marked done it shows the pager instead of finishing and forwarding to
        // OneTimeSetup, as MainActivityTest shows for a new user.
        App.preferences.edit().putBoolean("KEY_ONE_TIME_SETUP", true).putBoolean("KEY_IS_SPLASH_DONE", true)
                .putBoolean("KEY_PHONE_IN_POCKET_MSG", false).commit();
        // These live in static fields, so they are zeroed here rather than carrying over values a
        // previous test left behind.
        App.newAchvUnlock = false;
        App.achvPending = false;
        App.activeMinutes = 0;
        StepsFragment.lastStepCount = 0;
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager has no sensors until one is added, so without this
        // getDefaultSensor would return null and the tests that send accelerometer events would
        // have nothing to send from.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private StepsFragment open() {
        // setup() runs create, start and resume, so the pager has already built page 0 by the time
        // it is fetched.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (StepsFragment) ((ViewPager2) activity.findViewById(R.id.viewPager)).getFragment(0);
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Advances the main looper's fake clock by that many seconds and runs every message that falls
     * due, so posted delays in the code under test actually fire.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each call consumes one recorded startService or stopService intent and returns its class
     * name, or null when none is pending. A bare call therefore discards the start made when the
     * screen opened.
     */
    private String nextService(boolean started) {
        Intent intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Handles only Integer and Boolean; any other value type fails the Boolean cast with a
     * ClassCastException. commit() makes the change visible before the next line reads it.
     */
    private void prefs(String key, Object value) {
        if (value instanceof Integer) App.preferences.edit().putInt(key, (Integer) value).commit();
        else App.preferences.edit().putBoolean(key, (Boolean) value).commit();
    }

    @Test
    public void powerButtonPausesAndResumesTracking() {
        App.setStepsForDate(today, 30);
        StepsFragment f = open();
        // Opening the screen starts MyService exactly once; this consumes that start so the resume
        // check below sees only the new one.
        assertEquals(MyService.class.getName(), nextService(true));
        assertTrue(f.trackingActive);
        assertEquals(R.drawable.resumed, shadowOf(f.powerButton.getBackground()).getCreatedFromResId());
        assertEquals(app.getColor(R.color.powerOnDailyStepsColor), f.stepsCountText.getCurrentTextColor());

        // The first click pauses tracking. It sets App.newAchvUnlock, shows the paused label,
        // switches colour and drawable, and opens the rating sheet.
        f.powerButton.performClick();
        assertFalse(f.trackingActive);
        assertTrue(App.newAchvUnlock);
        assertEquals(app.getString(R.string.paused), text(f.goalText));
        assertEquals(app.getColor(R.color.powerOffDailyStepsTextColor), f.stepsCountText.getCurrentTextColor());
        assertEquals(R.drawable.paused, shadowOf(f.powerButton.getBackground()).getCreatedFromResId());
        Dialog rating = latest();
        assertTrue(rating.isShowing());
        assertNotNull(rating.findViewById(R.id.ratingBar));

        // The second click resumes tracking. It clears the unlock flag, starts MyService again and
        // puts the goal text back as "/" + target + " steps".
        f.powerButton.performClick();
        assertTrue(f.trackingActive);
        assertFalse(App.newAchvUnlock);
        assertEquals(MyService.class.getName(), nextService(true));
        assertEquals("/" + App.getTarget() + " " + app.getString(R.string.steps), text(f.goalText));
        // After the rating sheet is dismissed, another pause click opens no new dialog, so the
        // latest dialog is still the same one.
        rating.dismiss();
        f.powerButton.performClick();
        assertSame(rating, latest());
    }

    @Test
    public void savedCountRedrawsTheTabInTheTargetUnit() {
        StepsFragment f = open();
        // The count is stored after the screen opens; the fragment shows it only once a sensor
        // event makes it redraw.
        App.setStepsForDate(today, 3000);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        assertEquals("3000", text(f.stepsCountText));
        assertEquals(String.valueOf((int) App.caloriesBurned(3000)), text(f.calorieText));
        assertEquals(String.format("%.2f", App.distanceForSteps(3000)), text(f.distanceText));
        // The percentage uses integer division of steps times 100 by the target, e.g. 300000 /
        // 10000 gives "30%".
        assertEquals(300000 / App.getTarget() + "%", text(f.percentText));
        // The weekly figure is the sum divided by 7 and zero-padded to four digits. Here only
        // today has steps, so 3000 / 7 = 428 shows as "0428".
        assertEquals(String.format("%04d", 3000 / 7), text(f.averageWeeklyText));

        // Target type 2 puts distance in the main number and moves the raw step count into the
        // distance field with a "steps" unit. KEY_AVG_OF_VALUE 1 makes the average a calorie
        // figure.
        prefs("KEY_TARGET_TYPE", 2);
        prefs("KEY_AVG_STATS", true);
        prefs("KEY_AVG_OF_VALUE", 1);
        App.setStepsForDate(today, 3500);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        assertEquals(String.valueOf((int) (App.stepLength * 3500 * App.threshold)), text(f.stepsCountText));
        assertEquals("3500", text(f.distanceText));
        assertEquals(app.getString(R.string.steps), text(f.distanceUnitText));
        assertEquals(app.getString(R.string.averageCalorie), text(f.averageLabelText));
        // 3500 steps over 7 days is 500 steps a day, so the average field shows the calories
        // burned by 500 steps, padded to four digits.
        assertEquals(String.format("%04d", (int) App.caloriesBurned(500)), text(f.averageWeeklyText));
    }

    // App.calendar is the clock reading the tabs take the weekday from; this one reads Sunday.
    static void onASunday(Runnable test) {
        // Only DAY_OF_WEEK is overridden; every other field still comes from the real current
        // time.
        App.calendar = new GregorianCalendar() {
            @Override
            public int get(int field) {
                return field == DAY_OF_WEEK ? SUNDAY : super.get(field);
            }
        };
        // The finally block restores a real calendar even when the test fails, so later tests do
        // not keep running on a Sunday.
        try {
            test.run();
        } finally {
            App.calendar = Calendar.getInstance();
        }
    }

    @Test
    public void aSundayWeekAverageReachesBackToMonday() {
        // Stores 700 for today and each of the seven days before it, eight days in all.
        for (int day = 0; day < 8; day++) App.setStepsForDate(App.addDays(today, -day), 700);
        StepsFragment f = open();
        // On a Sunday the week reaches back six days to Monday. All seven of those days hold 700,
        // so the average is 4900 / 7 = 700, shown as "0700".
        onASunday(() -> f.updateStats(700));
        assertEquals("0700", text(f.averageWeeklyText));
    }

    @Test
    public void editStepsStoresTheCountForAPastDate() {
        // This preference is what makes the edit-steps button visible, as the check below
        // confirms.
        prefs("KEY_TARGET_COMPLETE_ACHVD", true);
        StepsFragment f = open();
        nextService(true);
        assertEquals(View.VISIBLE, f.editStepsButton.getVisibility());
        f.editStepsButton.performClick();
        Dialog edit = latest();
        edit.findViewById(R.id.editStepsButtonDate).performClick();
        Dialog date = latest();
        NumberPicker month = date.findViewById(R.id.numberPickerMonth);
        NumberPicker day = date.findViewById(R.id.numberPickerDate);
        Calendar past = Calendar.getInstance();
        // The date pickers top out at the current month (1-based) and today's date, so a future
        // date cannot be chosen.
        assertEquals(past.get(Calendar.MONTH) + 1, month.getMaxValue());
        assertEquals(past.get(Calendar.DAY_OF_MONTH), day.getMaxValue());
        // Moves to yesterday. On the 1st it moves the month back one instead and keeps day 1. On
        // January 1st neither branch runs, so the edit applies to today.
        if (past.get(Calendar.DAY_OF_MONTH) > 1) {
            past.add(Calendar.DAY_OF_MONTH, -1);
            day.setValue(past.get(Calendar.DAY_OF_MONTH));
        } else if (past.get(Calendar.MONTH) > 0) {
            past.add(Calendar.MONTH, -1);
            month.setValue(past.get(Calendar.MONTH) + 1);
        }
        date.findViewById(R.id.dateDialogSave).performClick();
        assertFalse(date.isShowing());

        Button save = edit.findViewById(R.id.editStepsButtonSave);
        // Saving with the steps field still empty keeps the dialog open.
        save.performClick();
        assertTrue(edit.isShowing());
        ((EditText) edit.findViewById(R.id.editStepsEditTextSteps)).setText("7000");
        save.performClick();
        assertFalse(edit.isShowing());
        // A valid save closes the dialog and stops MyService. After five seconds of looper time
        // the new count is stored and the service is started again.
        assertEquals(MyService.class.getName(), nextService(false));
        idle(5);
        assertEquals(7000, App.getStepsForDate(past.getTime()));
        assertEquals(MyService.class.getName(), nextService(true));
    }

    @Test
    public void powerOffStopsTrackingAfterTheWarning() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Posts notification 1 before the screen opens, so the test can tell that confirming
        // power-off cancels it.
        notifications.notify(1, new Notification.Builder(app, "c").setSmallIcon(R.drawable.ic_walk).build());
        StepsFragment f = open();
        f.rootView.findViewById(R.id.imageButtonPowerOff).performClick();
        Dialog confirm = latest();
        // While the confirmation dialog is up, nothing has finished yet; only its okay button
        // shuts tracking down.
        assertFalse(f.activity.isFinishing());
        // Okay dismisses the dialog, cancels notification 1, stops MyService and finishes the
        // activity.
        confirm.findViewById(R.id.buttonBottomDialogOkay).performClick();
        assertFalse(confirm.isShowing());
        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals(MyService.class.getName(), nextService(false));
        assertTrue(f.activity.isFinishing());

        // With the warning turned off, the power-off button finishes the activity at once and
        // opens no new dialog.
        prefs("KEY_POWER_OFF_WARNING", false);
        StepsFragment g = open();
        g.rootView.findViewById(R.id.imageButtonPowerOff).performClick();
        assertSame(confirm, latest());
        assertTrue(g.activity.isFinishing());
    }

    @Test
    public void resetWhileTrackingCountsOnFromZero() {
        App.setStepsForDate(today, 640);
        App.setMinutesForDate(today, 25);
        StepsFragment f = open();
        // A created service takes the place of a tracker that is running when the reset happens.
        ServiceController<MyService> tracking = Robolectric.buildService(MyService.class).create();
        f.resetButton.performClick();
        // Confirming the reset zeroes today's steps and active minutes immediately.
        latest().findViewById(R.id.buttonBottomDialogOkay).performClick();
        assertEquals(0, App.getStepsForDate(today));
        assertEquals(0, App.getMinutesForDate(today));
        // After a second the fragment stops MyService and restarts MainActivity through a recorded
        // intent. Building the activity from that intent shows the zeroed counts.
        idle(1);
        Intent restart = shadowOf(f.activity).getNextStartedActivity();
        assertEquals(MyService.class.getName(), nextService(false));
        tracking.destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        StepsFragment g = (StepsFragment) ((ViewPager2) main.findViewById(R.id.viewPager)).getFragment(0);
        assertEquals("0", text(g.stepsCountText));
        assertEquals("0", text(g.minutesText));

        Robolectric.buildService(MyService.class).create();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Sends 410 samples alternating between 9.8 and 14, 20 ms apart, to a fresh service, about
        // 8.2 seconds of looper time. Because the count restarted at zero, the stored total is
        // only what the service counted from these samples.
        for (int i = 0; i < 5 * 82; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, i % 2 == 0 ? 9.8f : 14f}).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idle(1);
        assertEquals(10, App.getStepsForDate(today));
    }

    @Test
    public void achievementSheetMarksUnlockedItems() {
        // The average-stats preference marks that achievement as unlocked, so its icon uses the
        // unlocked drawable while the feedback achievement does not.
        prefs("KEY_AVG_STATS", true);
        StepsFragment f = open();
        // Opening the achievement sheet clears the stored KEY_NEW_ACHV_UNLOCK flag, which is set
        // here so the test can see it cleared.
        App.setNewAchvUnlock(true);
        f.achievementsButton.performClick();
        Dialog sheet = latest();
        ImageView avg = sheet.findViewById(R.id.imageViewAchvmentAvgStats);
        ImageView feedback = sheet.findViewById(R.id.imageViewAchvmentFeedback);
        assertEquals(R.drawable.achivements, shadowOf(avg.getDrawable()).getCreatedFromResId());
        assertTrue(feedback.getDrawable() == null || shadowOf(feedback.getDrawable()).getCreatedFromResId() != R.drawable.achivements);
        assertFalse(App.preferences.getBoolean("KEY_NEW_ACHV_UNLOCK", true));
        sheet.findViewById(R.id.imageViewAchvmentClose).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void ratingSheetReviewsHighRatingsAndMailsLowOnes() {
        App.setStepsForDate(today, 30);
        StepsFragment f = open();
        f.powerButton.performClick();
        Dialog sheet = latest();
        RatingBar stars = sheet.findViewById(R.id.ratingBar);
        Button submit = sheet.findViewById(R.id.btnSubmit);
        EditText comment = sheet.findViewById(R.id.editTextFeedback);
        // Submitting with no stars does nothing visible; the button keeps its "Submit" label.
        submit.performClick();
        assertEquals("Submit", text(submit));
        // Three stars counts as a low rating. It reveals the feedback box and relabels the button,
        // and the next submit sends the comment.
        stars.setRating(3);
        submit.performClick();
        assertEquals(View.VISIBLE, comment.getVisibility());
        assertEquals(app.getString(R.string.ready), text(submit));
        // A comment of only whitespace is rejected and the sheet stays open.
        comment.setText("  ");
        submit.performClick();
        assertTrue(sheet.isShowing());
        comment.setText("Counts well");
        // A real comment closes the sheet and starts an ACTION_SENDTO intent that carries the
        // comment as its text.
        submit.performClick();
        assertFalse(sheet.isShowing());
        Intent mail = shadowOf(f.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Counts well", mail.getStringExtra(Intent.EXTRA_TEXT));

        // With in-app review off, a four-star rating closes the sheet within a second and starts
        // no activity. The two clicks resume tracking and then pause it again to bring the sheet
        // back.
        prefs("KEY_IN_APP_REVIEW", false);
        f.powerButton.performClick();
        f.powerButton.performClick();
        Dialog second = latest();
        ((RatingBar) second.findViewById(R.id.ratingBar)).setRating(4);
        second.findViewById(R.id.btnSubmit).performClick();
        idle(1);
        assertFalse(second.isShowing());
        assertNull(shadowOf(f.activity).getNextStartedActivity());
    }

    @Test
    public void rangeFilterKeepsZeroToMax() {
        // filter() returns null to accept an edit and "" to reject it. The tested value is the
        // text as it would read once the edit lands, checked against 0..500.
        IntegerRangeFilter filter = new IntegerRangeFilter(500);
        // "45" with "9" appended reads 459, within 500; "50" with "0" reads 500, so the upper
        // bound is inclusive; "50" with "6" reads 506 and is refused.
        assertNull(filter.filter("9", 0, 1, new SpannedString("45"), 2, 2));
        assertNull(filter.filter("0", 0, 1, new SpannedString("50"), 2, 2));
        assertEquals("", filter.filter("6", 0, 1, new SpannedString("50"), 2, 2));
        // "-" followed by "1" would read -1, which is below zero, so it is refused.
        assertEquals("", filter.filter("1", 0, 1, new SpannedString("-"), 1, 1));
        // The edit is checked as it lands: typed over a selection, or put in front.
        assertNull(filter.filter("9", 0, 1, new SpannedString("500"), 0, 3));
        assertEquals("", filter.filter("9", 0, 1, new SpannedString("45"), 0, 0));
    }

    @Test
    public void editCapIsTheTargetInStepsForTodayAndOtherwise25000() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        EditStepsDialogData data = new EditStepsDialogData();
        data.dateButton = new Button(activity);
        data.dateButton.setText(R.string.today);
        data.stepsEditText = new EditText(activity);
        StepLimitTextWatcher watcher = new StepLimitTextWatcher(data, activity);
        // A target of 300 in whatever unit each type measures. perStep holds how much one step
        // adds in that unit: steps, calories, distance, and a fourth factor for type 3.
        App.target = 300;
        double[] perStep = {1, App.caloriesBurned(1), App.stepLength * App.threshold, App.threshold * App.stepLength * 0.02};
        for (int type = 0; type < 4; type++) {
            prefs("KEY_TARGET_TYPE", type);
            // beforeTextChanged is what installs the IntegerRangeFilter as the field's first
            // filter. Its max must be the largest step count whose value stays within 300 (with a
            // small allowance for rounding), while one more step would pass it. For type 0 that is
            // exactly 300.
            watcher.beforeTextChanged("", 0, 0, 1);
            int cap = ((IntegerRangeFilter) data.stepsEditText.getFilters()[0]).max;
            assertTrue("type " + type, cap * perStep[type] <= 300.000001 && (cap + 1) * perStep[type] > 300);
        }
        // Any date label other than "today" gives the fixed cap of 25000.
        data.dateButton.setText("Mar 7");
        watcher.beforeTextChanged("", 0, 0, 1);
        assertEquals(25000, ((IntegerRangeFilter) data.stepsEditText.getFilters()[0]).max);
    }

    @Test
    public void percentStopsAt100ForEveryTargetType() {
        StepsFragment f = open();
        App.target = 10000;
        // 7499 * 100 / 10000 = 74.99, and the shown percentage drops the fraction, giving "74%".
        f.updateStats(7499);
        assertEquals("74%", text(f.percentText));
        App.target = 100;
        for (int type = 0; type < 4; type++) {
            prefs("KEY_TARGET_TYPE", type);
            // Active minutes are raised as well, so every type's measured value is well past the
            // target of 100, and each one is capped at "100%".
            App.activeMinutes = 500;
            f.updateStats(50000);
            assertEquals("type " + type, "100%", text(f.percentText));
        }
    }

    @Test
    public void averageUnlocksFireOnceEachAndBringAQuote() {
        StepsFragment f = open();
        // One day of 14000 steps is enough to set the week-average flag but not the month one; a
        // day of 100000 sets the month flag too.
        App.setStepsForDate(today, 14000);
        f.updateStats(14000);
        assertTrue(App.preferences.getBoolean("KEY_WEEK_AVERAGE_ACHVD", false));
        assertFalse(App.isMonthAverageAchieved());
        App.setStepsForDate(today, 100000);
        f.updateStats(100000);
        assertTrue(App.isMonthAverageAchieved());
        // Repeating the same value unlocks nothing more. After four seconds exactly two activity
        // starts are recorded, one for each unlock.
        f.updateStats(100000);
        idle(4);
        int refreshes = 0;
        while (shadowOf(f.activity).getNextStartedActivity() != null) refreshes++;
        assertEquals(2, refreshes);

        // With the month flag cleared and no steps today, a freshly opened fragment shows one of
        // the humanQuotes wrapped in the opening and closing quote strings.
        prefs("KEY_MONTH_AVERAGE_ACHVD", false);
        App.setStepsForDate(today, 0);
        View root = open().rootView;
        String quote = text(root.findViewById(R.id.textViewRandomQuote));
        String[] quotes = app.getResources().getStringArray(R.array.humanQuotes);
        // Strips the quote marks by their string lengths to find the quote's index; the source
        // shown must come from the parallel source array at that same index.
        int i = Arrays.asList(quotes).indexOf(quote.substring(app.getString(R.string.doubleQuoteOpen).length(),
                quote.length() - app.getString(R.string.doubleQuoteClose).length()));
        assertTrue(quote, i >= 0);
        assertEquals(app.getString(R.string.doubleDash) + " " + app.getResources().getStringArray(R.array.humonQuoteSource)[i],
                text(root.findViewById(R.id.textViewRandomQuoteSource)));
    }
}
