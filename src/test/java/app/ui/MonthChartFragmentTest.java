/*
 * Robolectric tests of the report page, pager page 2, a bar chart of one 7-day block of a month at
 * a time. open stores today's steps and shows the page. The tests compare the block labels with
 * labels rebuilt from the calendar, read bar values from the chart's first data set, step through
 * blocks with the arrows, switch the chart type, and check that the type survives pause and
 * resume. The last test drives the fragment's static parsing helpers and label builders directly
 * on a bare instance.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MainActivity;
import com.velnemex.pedometerprecisesteptracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MonthChartFragmentTest {
    /**
     * Kept so chartTypeKeptOnResume can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;

    private MonthChartFragment open(int steps) {
        // Preferences and the first-run flags are set before the activity is built, since it reads
        // them when created.
        App.loadPreferences(RuntimeEnvironment.getApplication());
        App.preferences.edit().putBoolean("KEY_ONE_TIME_SETUP", true).putBoolean("KEY_IS_SPLASH_DONE", true).commit();
        App.setStepsForDate(new Date(), steps);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager2 pager = controller.get().findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        return (MonthChartFragment) pager.getFragment(2);
    }

    private static List<BarEntry> bars(MonthChartFragment f) {
        // Only data set 0 is read; it holds one bar per day of the shown block, with x the day of
        // the month.
        return ((BarDataSet) f.chart.getData().mDataSets.get(0)).getValues();
    }

    private static float todayBar(MonthChartFragment f) {
        // Fails when the shown block does not contain today, for example after the arrows moved
        // away.
        for (BarEntry e : bars(f)) if (e.getX() == LocalDate.now().getDayOfMonth()) return e.getY();
        throw new AssertionError("no bar for today");
    }

    @Test
    public void reportTabBarsArrowsTypesAndZeroBlock() {
        MonthChartFragment f = open(3000);
        LocalDate t = LocalDate.now();
        List<String> expected = new ArrayList<>();
        // Rebuilds the labels for every month of this year up to now. Blocks start at 1, 8, 15, 22
        // and 29, end at start + 6 capped by the month length, and in the current month stop at
        // the block holding today. On 10 March 2023, January gives 5 labels ending "29-31 Jan,
        // 2023", February gives 4, and March gives "1-7" and "8-14".
        for (int m = 1; m <= t.getMonthValue(); m++) {
            YearMonth ym = YearMonth.of(t.getYear(), m);
            int last = m < t.getMonthValue() ? ym.lengthOfMonth() : t.getDayOfMonth();
            for (int s = 1; s <= last; s += 7)
                expected.add(s + "-" + Math.min(s + 6, ym.lengthOfMonth()) + " " + ym.getMonth().getDisplayName(TextStyle.SHORT, Locale.US) + ", " + t.getYear());
        }
        assertEquals(expected, f.labels);
        // The newest block is the one shown first.
        String current = expected.get(expected.size() - 1);
        assertEquals(current, f.monthYearText.getText().toString());
        // Start of today's block: day 10 gives (9/7)·7 + 1 = 8; day 29 of a 31-day month gives 29,
        // with 31 - 29 + 1 = 3 bars.
        int start = (t.getDayOfMonth() - 1) / 7 * 7 + 1;
        assertEquals(Math.min(start + 6, t.lengthOfMonth()) - start + 1, bars(f).size());
        assertEquals(start, bars(f).get(0).getX(), 0);
        assertEquals(3000, todayBar(f), 0);
        BaseDataSet set = f.chart.getData().mDataSets.get(0);
        // Non-zero values print as integers, and zero prints a blank, so empty days show no
        // number.
        assertEquals("3000", set.mValueFormatter.getFormattedValue(3000));
        assertEquals(" ", set.mValueFormatter.getFormattedValue(0));
        assertEquals(View.VISIBLE, f.chart.getVisibility());

        // From 1 to 7 January there is only one label, so Left keeps the block and the chart
        // stays; otherwise the previous block holds no stored steps and the chart is hidden.
        f.leftArrow.performClick();
        boolean moved = expected.size() > 1;
        assertEquals(expected.get(moved ? expected.size() - 2 : 0), f.monthYearText.getText().toString());
        assertEquals(moved ? View.INVISIBLE : View.VISIBLE, f.chart.getVisibility());
        f.rightArrow.performClick();
        assertEquals(current, f.monthYearText.getText().toString());
        assertEquals(View.VISIBLE, f.chart.getVisibility());

        // In calorie mode, 3000 steps give 174.5625 kcal with the default settings, drawn as 174.
        // The chosen type's button is disabled, the others are enabled, and the y-axis label
        // changes.
        f.calorieButton.performClick();
        assertEquals((int) App.caloriesBurned(3000), todayBar(f), 0);
        assertEquals(f.getString(R.string.calories), f.yAxisText.getText().toString());
        assertFalse(f.calorieButton.isEnabled());
        assertTrue(f.stepsButton.isEnabled());

        // No minutes were stored, so the time block is all zero and the chart is hidden.
        f.timeButton.performClick();
        assertEquals(View.INVISIBLE, f.chart.getVisibility());
    }

    @Test
    public void chartTypeKeptOnResume() {
        MonthChartFragment f = open(3000);
        // Distance is chosen and then the stored steps change, so the resumed chart must both keep
        // the type and reread the data.
        f.distanceButton.performClick();
        App.setStepsForDate(new Date(), 5000);
        controller.pause().resume();
        assertFalse(f.distanceButton.isEnabled());
        assertTrue(f.stepsButton.isEnabled());
        // Distance bars use stepLength·steps·threshold with no division: 1.9·5000·0.5 = 4750.
        assertEquals((int) (App.stepLength * 5000 * App.threshold), todayBar(f), 0);
    }

    @Test
    public void parsingAndBlockLabelRules() {
        // Short English names are matched case-sensitively: "mar" is not recognised and falls back
        // to 1.
        assertEquals(3, MonthChartFragment.parseMonth("Mar"));
        assertEquals(12, MonthChartFragment.parseMonth("Dec"));
        assertEquals(1, MonthChartFragment.parseMonth("mar"));
        assertEquals(15, MonthChartFragment.parseIntOrZero("15"));
        assertEquals(0, MonthChartFragment.parseIntOrZero("x"));
        assertEquals(0, MonthChartFragment.parseIntOrZero(null));
        Calendar c = Calendar.getInstance();
        // Order is day/month/year without leading zeros, so "8/3/2023" is 8 March; an unparsable
        // string gives about the current time.
        c.setTime(MonthChartFragment.parseDate("8/3/2023"));
        assertEquals(Arrays.asList(8, Calendar.MARCH, 2023), Arrays.asList(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR)));
        assertTrue(Math.abs(MonthChartFragment.parseDate("bad").getTime() - System.currentTimeMillis()) < 60000);

        // A bare fragment: the label builders need only labels, year and dayOfMonth, set here by
        // hand.
        MonthChartFragment f = new MonthChartFragment();
        f.labels = new ArrayList<>();
        f.year = 2024;
        f.dayOfMonth = 29;
        // 2024 is a leap year: January's five blocks end at 29-31, and February with dayOfMonth 29
        // ends at the one-day block 29-29.
        f.addFullMonthLabels("Jan", 31);
        f.addPartialMonthLabels("Feb", 29);
        assertEquals(Arrays.asList("1-7 Jan, 2024", "8-14 Jan, 2024", "15-21 Jan, 2024", "22-28 Jan, 2024", "29-31 Jan, 2024",
                "1-7 Feb, 2024", "8-14 Feb, 2024", "15-21 Feb, 2024", "22-28 Feb, 2024", "29-29 Feb, 2024"), f.labels);
        f.labels.clear();
        f.year = 2023;
        // With day 8, March stops after the 8-14 block, since a 15-21 block would start after
        // today.
        f.dayOfMonth = 8;
        f.addFullMonthLabels("Feb", 28);
        f.addPartialMonthLabels("Mar", 31);
        assertEquals(Arrays.asList("1-7 Feb, 2023", "8-14 Feb, 2023", "15-21 Feb, 2023", "22-28 Feb, 2023",
                "1-7 Mar, 2023", "8-14 Mar, 2023"), f.labels);
    }
}
