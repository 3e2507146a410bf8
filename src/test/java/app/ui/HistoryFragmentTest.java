/*
 * Robolectric tests of the past page, pager page 1. They store step and minute entries through
 * App, start MainActivity, switch to page 1 and read the rendered spinner and list rows. They
 * check the week, month and year totals, the row values built from App's formulas, the list switch
 * when the header spinner changes, and how far back a Sunday's week reaches.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MainActivity;
import com.velnemex.pedometerprecisesteptracker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /**
     * Builds the row view with no recycled view and no parent, then reads the TextView with the
     * given id.
     */
    private static String cell(Adapter adapter, int row, int id) {
        return ((TextView) adapter.getView(row, null, null).findViewById(id)).getText().toString();
    }

    private final Date today = new Date();

    /**
     * setup drives the activity to resumed; idling the main looper after the page change lets
     * ViewPager2 create and attach the fragment before it is fetched.
     */
    private HistoryFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (HistoryFragment) pager.getFragment(1);
    }

    @Before
    public void setUp() {
        // Loaded first so App.preferences exists for the writes here and in each test.
        App.loadPreferences(RuntimeEnvironment.getApplication());
        // commit writes at once, so the flags are stored before any activity is built.
        App.preferences.edit().putBoolean("KEY_ONE_TIME_SETUP", true).putBoolean("KEY_IS_SPLASH_DONE", true).commit();
    }

    @Test
    public void pastTabTotalsRowsAndRowChoice() {
        App.setStepsForDate(today, 1200);
        App.setMinutesForDate(today, 30);
        // 400 days back lies outside the week, month and year, so this entry must reach no total;
        // it checks the lower bound of each range.
        App.setStepsForDate(App.addDays(today, -400), 5000);
        HistoryFragment f = open();
        Activity activity = f.activity;

        // Every spinner row shows 1200, the only entry in range; 5000 would appear if the year
        // reached back too far.
        String steps = " " + activity.getString(R.string.steps);
        assertEquals("1200" + steps, cell(f.spinner.getAdapter(), 0, R.id.spinItemTextViewRight));
        assertEquals("1200" + steps, cell(f.spinner.getAdapter(), 1, R.id.spinItemTextViewRight));
        assertEquals("1200" + steps, cell(f.spinner.getAdapter(), 2, R.id.spinItemTextViewRight));
        Adapter week = f.thisWeekListView.getAdapter();
        assertEquals(1, week.getCount());
        assertEquals("1200", cell(week, 0, R.id.textViewListItemTodaySteps));
        assertEquals("30", cell(week, 0, R.id.textViewListItemTime));
        // Expected values come from App's formulas with the default settings: calories 69 (69.825
        // truncated) and distance "1.14", with two decimals in the default locale.
        assertEquals(String.valueOf((int) App.caloriesBurned(1200)), cell(week, 0, R.id.textViewListItemCalorie));
        assertEquals(String.format("%.2f", App.distanceForSteps(1200)), cell(week, 0, R.id.textViewListItemDistance));
        assertEquals(View.VISIBLE, f.thisWeekLlay.getVisibility());

        // setSelection posts the selection; idling runs SpinnerSelectionListener, which shows only
        // the year list and attaches its adapter.
        f.spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, f.thisWeekLlay.getVisibility());
        assertEquals(View.GONE, f.thisMonthLlay.getVisibility());
        assertEquals(View.VISIBLE, f.thisYearLayout.getVisibility());
        assertEquals(1, f.thisYearListView.getAdapter().getCount());
        assertEquals("1200", cell(f.thisYearListView.getAdapter(), 0, R.id.textViewListItemTodaySteps));

        // Row 1 shows the month list and hides the year list; its adapter holds only today.
        f.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, f.thisMonthLlay.getVisibility());
        assertEquals(View.GONE, f.thisYearLayout.getVisibility());
        assertEquals(1, f.thisMonthListView.getAdapter().getCount());
    }

    @Test
    public void aSundayWeekReachesBackToMonday() {
        // Stores 100 for today, 101 for yesterday, and so on up to 107 seven days back.
        for (int day = 0; day < 8; day++) App.setStepsForDate(App.addDays(today, -day), 100 + day);
        // A one-element array, so the lambda can hand back the fragment.
        HistoryFragment[] f = new HistoryFragment[1];
        StepsFragmentTest.onASunday(() -> f[0] = open());
        // With today a Sunday, the week holds today and the six days before it: 100 + 101 + … +
        // 106 = 721, and 107, on the previous Sunday, stays out.
        assertEquals(7, f[0].thisWeekListView.getAdapter().getCount());
        assertEquals("721 " + f[0].activity.getString(R.string.steps), cell(f[0].spinner.getAdapter(), 0, R.id.spinItemTextViewRight));
    }
}
