/*
 * Checks App's static unit conversions, the step counts that reach a target, and per-date storage,
 * using fixed inputs so every expected number is exact. setUp reloads preferences for each test.
 * editStepsCap builds the two edit-dialog views on a bare activity and reads back the cap that
 * StepLimitTextWatcher installs.
 */
package com.velnemex.pedometerprecisesteptracker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.ui.EditStepsDialogData;
import app.ui.IntegerRangeFilter;
import app.ui.StepLimitTextWatcher;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		App.loadPreferences(app);
	}

	// The edit-steps cap: the step count that reaches a target of the given type.
	private int editStepsCap(int targetType, int target) {
		App.preferences.edit().putInt("KEY_TARGET_TYPE", targetType).commit();
		App.setTarget(target);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
		EditStepsDialogData data = new EditStepsDialogData();
		data.dateButton = new Button(activity);
		// A "today" label makes the watcher use the target-based cap instead of the fixed one it
		// uses for other dates.
		data.dateButton.setText(R.string.today);
		data.stepsEditText = new EditText(activity);
		// beforeTextChanged is the call that installs the IntegerRangeFilter the next line reads.
		new StepLimitTextWatcher(data, activity).beforeTextChanged("", 0, 0, 1);
		return ((IntegerRangeFilter) data.stepsEditText.getFilters()[0]).max;
	}

	@Test
	public void conversionsAndTheirInverses() {
		// With these values, one step burns 367.5 / 12000 = 0.030625 calories and covers 1.0 * 0.5
		// metres, so 2000 steps give a distance of 1.0.
		App.stepLength = 1.0;
		App.threshold = 0.5f;
		App.weight = 70f;
		assertEquals(367.5, App.caloriesBurned(12000), 1e-9);
		assertEquals(1.0, App.distanceForSteps(2000), 1e-9);
		// 1000 steps convert to 10 active minutes.
		assertEquals(10, App.minutesForSteps(1000));
		// calories (type 1) and metres (type 2) convert back to the steps that reach them
		assertEquals(4800, editStepsCap(1, 147));
		assertEquals(147.0, App.caloriesBurned(4800), 1e-9);
		assertEquals(2000, editStepsCap(2, 1000));
		App.preferences.edit().putString("KEY_DISTANCE_UNIT", app.getString(R.string.mile)).commit();
		// Switching the unit to miles turns the same distance of 1.0 into 0.621371, the
		// kilometre-to-mile factor.
		assertEquals(0.621371, App.distanceForSteps(2000), 1e-6);
	}

	@Test
	public void perDayStorageKeepsEachDateApart() {
		Date newYear = new GregorianCalendar(2024, Calendar.JANUARY, 1).getTime();
		Date newYearsEve = App.addDays(newYear, -1);
		App.setStepsForDate(newYear, 1200);
		App.setMinutesForDate(newYear, 15);
		App.setStepsForDate(newYearsEve, 800);
		App.setStepsForDate(App.addDays(newYear, -365), 300);

		// Reloading preferences before reading shows the values were committed, not only held in
		// memory.
		App.loadPreferences(app);
		// getDaysInMonth takes a 1-based month: 12 gives December's 31, and 2 in leap year 2024
		// gives 29.
		assertEquals(31, App.getDaysInMonth(12, 2023));
		assertEquals(29, App.getDaysInMonth(2, 2024));
		assertEquals(1200, App.getStepsForDate(newYear));
		assertEquals(15, App.getMinutesForDate(newYear));
		// A time late on the same date reads the same entry, so storage is keyed by day, not by
		// instant.
		assertEquals(800, App.getStepsForDate(new GregorianCalendar(2023, Calendar.DECEMBER, 31, 18, 30).getTime()));
		// Minutes are kept apart from steps; none were set for this date, so it reads 0.
		assertEquals(0, App.getMinutesForDate(newYearsEve));
		// 365 days before 2024-01-01 is 2023-01-01, because 2023 is not a leap year.
		assertEquals(300, App.getStepsForDate(new GregorianCalendar(2023, Calendar.JANUARY, 1).getTime()));
		assertEquals(0, App.getStepsForDate(App.addDays(newYear, 1)));
	}
}
