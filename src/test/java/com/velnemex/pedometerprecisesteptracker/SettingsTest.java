/*
 * Drives the Settings screen under Robolectric through its own views: pickers are set directly,
 * popups are opened by their buttons, and switches and dialog buttons are clicked. Each test then
 * reads what landed in App.preferences and App's fields. Height, weight, switch and unit values
 * are checked after Back or the toolbar up arrow, both of which also start MainActivity and finish
 * the screen. Goal, type, average, sensitivity and step-size choices are checked at once. Unit
 * pickers go through switchUnit so that the screen's conversion code runs.
 */
package com.velnemex.pedometerprecisesteptracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        App.loadPreferences(RuntimeEnvironment.getApplication());
        prefs = App.preferences;
    }

    private static Settings open() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    // Opens the popup with its button and picks the entry with that label.
    private static void choose(View button, ListPopupWindow popup, List<?> items, String label) {
        button.performClick();
        // ListPopupWindow performs an item click only while it is showing and returns false
        // otherwise, so this fails if the button did not open the popup.
        assertTrue(popup.performItemClick(items.indexOf(label)));
    }

    // Turns the unit picker as a user does: the value moves, then the listener hears of it.
    private static void switchUnit(NumberPicker units, int to) {
        int from = units.getValue();
        // NumberPicker.setValue does not call the change listener, so the screen's conversion runs
        // only through the explicit call below.
        units.setValue(to);
        shadowOf(units).getOnValueChangeListener().onValueChange(units, from, to);
    }

    private static void idle(Duration d) {
        // Moves the main looper's clock on by d and runs every task posted for that span, such as
        // the delayed steps of the permission flow.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void backAndUpSaveEveryControlAndBringMainBack() {
        Settings s = open();
        Toolbar toolbar = ((ToolbarWidgetWrapper) s.getSupportActionBar().mDecorToolbar).mToolbar;
        assertEquals(s.getString(R.string.settingsTitle), toolbar.getRootView().getAccessibilityPaneTitle());
        // In feet mode cmPicker holds inches, so 6 ft 0 in is 72 × 2.54 = 182.88 cm, saved as 182.
        s.feetPicker.setValue(6);
        s.cmPicker.setValue(0);
        s.kiloPicker.setValue(80);
        s.targetAudioSwitch.setChecked(true);
        // The pocket-message and power-off switches are stored inverted: checked here reads as
        // false under their keys below.
        s.noteMsgSwitch.setChecked(true);
        s.powerOffWarningSwitch.setChecked(true);
        choose(s.languageButton, s.languagePopup, s.languageItems, "Hindi");
        choose(s.distanceUnitButton, s.distanceUnitPopup, s.distanceUnitItems, s.getString(R.string.mile));
        choose(s.modeButton, s.modePopup, s.modeItems, s.getString(R.string.hand));
        // Back is where the controls are written to preferences, MainActivity is started and the
        // screen finishes.
        s.onBackPressed();
        assertEquals(182f, prefs.getFloat("HEIGHT", 0), 0);
        assertEquals(80f, prefs.getFloat("WEIGHT", 0), 0);
        assertTrue(prefs.getBoolean("TARGET_COMPLETE_AUDIO_CHOICE", false));
        assertFalse(prefs.getBoolean("KEY_PHONE_IN_POCKET_MSG", true));
        assertFalse(prefs.getBoolean("KEY_POWER_OFF_WARNING", true));
        assertEquals("Hindi", prefs.getString("LANG", ""));
        assertEquals(s.getString(R.string.mile), prefs.getString("KEY_DISTANCE_UNIT", ""));
        assertFalse(prefs.getBoolean("KEY_MODE", true));
        assertEquals(0, prefs.getInt("KEY_TARGET_TYPE", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());

        Settings up = open();
        assertTrue(up.noteMsgSwitch.isChecked());
        up.kiloPicker.setValue(90);
        // Child 0 of the toolbar is its up arrow. It is shown on this screen, and clicking it
        // saves and leaves just as Back does.
        View arrow = ((ToolbarWidgetWrapper) up.getSupportActionBar().mDecorToolbar).mToolbar.getChildAt(0);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        arrow.performClick();
        assertEquals(90f, prefs.getFloat("WEIGHT", 0), 0);
        assertEquals(MainActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());
        assertTrue(up.isFinishing());
    }

    @Test
    public void unitSwitchConvertsShownValueAndSavesCmAndKg() {
        Settings s = open();
        s.feetPicker.setValue(5);
        s.cmPicker.setValue(10);
        // Feet is the starting height unit, so 5 ft 10 in is 70 in, or 177.8 cm, shown as 177.
        switchUnit(s.heightUnitsPicker, 0);
        assertEquals(177, s.cmPicker.getValue());
        assertEquals(View.GONE, s.feetPicker.getVisibility());
        s.kiloPicker.setValue(70);
        switchUnit(s.weightUnitsPicker, 0);
        // Weight is now in pounds, so 70 kg shows as 154 at about 2.2 lb per kg, yet 70 kg is what
        // gets stored.
        assertEquals(154, s.kiloPicker.getValue());
        s.onBackPressed();
        assertEquals(177f, prefs.getFloat("HEIGHT", 0), 0);
        assertEquals(70f, prefs.getFloat("WEIGHT", 0), 0);
        // Position 0 of each unit picker is cm and lb, while the starting positions are ft and kg,
        // as the first test saves picker values in those units.
        assertEquals(0, prefs.getInt("HEIGHT_UNIT_POS", -1));
        assertEquals(0, prefs.getInt("WEIGHT_UNIT_POS", -1));
    }

    @Test
    public void popupChoicesStoreLockAndLowerTodaysCount() {
        App.setStepsForDate(new Date(), 9000);
        Settings s = open();
        // Today's 9000 steps are cut down to the new 5000 goal as soon as it is picked.
        choose(s.setStepsButton, s.stepsPopup, s.goalItems, "5000");
        assertEquals("5000", s.setStepsButton.getText().toString());
        assertEquals(5000, App.getTarget());
        assertEquals(5000, App.getStepsForDate(new Date()));

        String cal = s.getString(R.string.cal);
        choose(s.targetTypeButton, s.targetTypePopup, s.targetTypeItems, cal);
        // The calorie type stays locked until KEY_CAL_GOAL is true: a toast appears and the button
        // keeps showing steps.
        assertEquals(s.getString(R.string.locked_check_achievements), ShadowToast.getTextOfLatestToast());
        assertEquals(s.getString(R.string.steps), s.targetTypeButton.getText().toString());
        prefs.edit().putBoolean("KEY_CAL_GOAL", true).commit();
        choose(s.targetTypeButton, s.targetTypePopup, s.targetTypeItems, cal);
        assertEquals(cal, s.targetTypeButton.getText().toString());
        // Switching to calories replaces the step goal with a 400 goal, which is shown on the
        // button and set in App at once.
        assertEquals("400", s.setStepsButton.getText().toString());
        assertEquals(400, App.getTarget());
        s.onBackPressed();
        // After Back the calorie type is stored as 1, the value MyServiceTest uses for a kcal
        // goal.
        assertEquals(1, prefs.getInt("KEY_TARGET_TYPE", 0));
    }

    @Test
    public void darkThemeRowShowsOnceUnlockedAndSwitchAppliesAtOnce() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings s = controller.get();
        View row = s.findViewById(R.id.linearLayoutSwitchDarkTheme);
        assertEquals(View.GONE, row.getVisibility());
        prefs.edit().putBoolean("KEY_DARK_THEME_ACHVD", true).commit();
        // The row's visibility is read again when the screen resumes, so a pause and resume is
        // enough to show it once the achievement flag is set.
        controller.pause().resume();
        assertEquals(View.VISIBLE, row.getVisibility());

        s.darkThemeSwitch.performClick();
        // The stub AppCompatDelegate rewrites the screen's resources at once, so the night bit can
        // be read straight after the click.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, s.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        s.onBackPressed();
        assertTrue(prefs.getBoolean("KEY_DARK_MODE_ENABLED", false));
        // This second click comes after Back has finished the screen, and the mode still switches
        // back to day.
        s.darkThemeSwitch.performClick();
        assertEquals(Configuration.UI_MODE_NIGHT_NO, s.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void backgroundPermissionButtonRequestsThenRefreshes() {
        Settings s = open();
        String pkg = s.getPackageName();
        assertEquals(View.VISIBLE, s.backgroundPermissionButton.getVisibility());
        // The button first opens a bottom dialog. Only its OK hides the button and, 500 ms later,
        // asks the system to stop battery optimizations for this package.
        s.backgroundPermissionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonBottomDialogOkay).performClick();
        assertEquals(View.GONE, s.backgroundPermissionButton.getVisibility());
        idle(Duration.ofMillis(500));
        Intent request = shadowOf(s).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.getAction());
        assertEquals("package:" + pkg, request.getDataString());
        // Within 4 s more the screen has checked again and found the app still restricted.
        idle(Duration.ofSeconds(4));
        // Still restricted (the request was not granted): the button is offered again.
        assertEquals(View.VISIBLE, s.backgroundPermissionButton.getVisibility());

        // With the shadow PowerManager now reporting the exemption, OK shows a note instead of
        // starting the request.
        shadowOf(s.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(pkg, true);
        s.backgroundPermissionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonBottomDialogOkay).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("BACKGROUND PERMISSION already set!", ((TextView) note.findViewById(R.id.textViewBottomDialogContent)).getText().toString());
        note.findViewById(R.id.buttonBottomDialogOkay).performClick();
        assertFalse(note.isShowing());
        idle(Duration.ofSeconds(5));
        assertEquals(View.GONE, s.backgroundPermissionButton.getVisibility());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals(View.GONE, open().backgroundPermissionButton.getVisibility());
    }

    @Test
    public void heightAndWeightConversions() {
        prefs.edit().putInt("HEIGHT_UNIT_POS", 0).putFloat("HEIGHT", 175.9f)
                .putInt("WEIGHT_UNIT_POS", 0).putFloat("WEIGHT", 75f).commit();
        Settings s = open();
        // Stored 175.9 cm shows as 175, so the stored height is cut, and 75 kg shows as 165 lb.
        assertEquals(175, s.cmPicker.getValue());
        assertEquals(165, s.kiloPicker.getValue());
        s.cmPicker.setValue(177);
        switchUnit(s.heightUnitsPicker, 1);
        assertEquals(5, s.feetPicker.getValue());
        // 177 cm is 69.7 in, shown as 5 ft 10 in, so inches are rounded while cm are cut.
        assertEquals(10, s.cmPicker.getValue());
        switchUnit(s.weightUnitsPicker, 1);
        assertEquals(75, s.kiloPicker.getValue());
        s.cmPicker.setValue(4);
        s.onBackPressed();
        assertEquals(162f, prefs.getFloat("HEIGHT", 0), 0);
        assertEquals(75f, prefs.getFloat("WEIGHT", 0), 0);

        // 5 ft 0 in is stored as 152 cm, which reads back as 5 ft 0 in, from the store and from cm.
        prefs.edit().putInt("HEIGHT_UNIT_POS", 1).putFloat("HEIGHT", 152f).commit();
        Settings feet = open();
        // 152 cm is 59.8 in, which rounds to 60, or 5 ft 0 in. Back in cm, 60 × 2.54 = 152.4 gives
        // 152 again, so the pair round-trips.
        assertEquals(5, feet.feetPicker.getValue());
        assertEquals(0, feet.cmPicker.getValue());
        switchUnit(feet.heightUnitsPicker, 0);
        assertEquals(152, feet.cmPicker.getValue());
        switchUnit(feet.heightUnitsPicker, 1);
        assertEquals(5, feet.feetPicker.getValue());
        assertEquals(0, feet.cmPicker.getValue());
    }

    @Test
    public void averageOfChoicesStoreTheirOwnValue() {
        Settings s = open();
        choose(s.avgOfButton, s.avgOfPopup, s.avgOfItems, s.getString(R.string.dist));
        assertEquals(s.getString(R.string.locked_check_achievements), ShadowToast.getTextOfLatestToast());
        // While average stats are locked, the choice gives a toast and writes no key at all.
        assertFalse(prefs.contains("KEY_AVG_OF_VALUE"));
        prefs.edit().putBoolean("KEY_AVG_STATS", true).commit();
        int[] labels = {R.string.dist, R.string.time, R.string.cal, R.string.steps};
        // The stored numbers are tied to each label, not to the order the labels appear in the
        // popup.
        int[] values = {2, 3, 1, 0};
        for (int i = 0; i < labels.length; i++) {
            choose(s.avgOfButton, s.avgOfPopup, s.avgOfItems, s.getString(labels[i]));
            assertEquals(s.getString(labels[i]), s.avgOfButton.getText().toString());
            assertEquals(values[i], prefs.getInt("KEY_AVG_OF_VALUE", -1));
        }
    }

    @Test
    public void sensitivityAndStepSizeMappings() {
        prefs.edit().putInt("SMPL_SIZE", 100).putFloat("THLD", 0.64f).commit();
        Settings s = open();
        // A sample size of 100 reads as low sensitivity, and a threshold of 0.64 as the large step
        // size.
        assertEquals(s.getString(R.string.low), s.sensitivityButton.getText().toString());
        assertEquals(s.getString(R.string.large), s.stepSizeButton.getText().toString());
        int[] sensitivities = {R.string.high, R.string.normal, R.string.low};
        int[] sampleSizes = {60, 80, 100};
        for (int i = 0; i < 3; i++) {
            choose(s.sensitivityButton, s.sensitivityPopup, s.sensitivityItems, s.getString(sensitivities[i]));
            assertEquals(sampleSizes[i], prefs.getInt("SMPL_SIZE", 0));
            // Each choice is written to preferences and to App's field at once, with no Back
            // needed.
            assertEquals(sampleSizes[i], App.sampleSize);
        }
        int[] stepSizes = {R.string.small, R.string.medium, R.string.large};
        float[] thresholds = {0.4f, 0.5f, 0.64f};
        for (int i = 0; i < 3; i++) {
            choose(s.stepSizeButton, s.stepSizePopup, s.stepSizeItems, s.getString(stepSizes[i]));
            assertEquals(thresholds[i], prefs.getFloat("THLD", 0), 0);
            assertEquals(thresholds[i], App.threshold, 0);
        }
    }
}
