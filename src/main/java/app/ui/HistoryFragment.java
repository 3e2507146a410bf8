/*
 * Shows step history for the current week, month and year, each counted back from a date fixed
 * when the view is created. onCreateView fixes that date and the number of days in each period.
 * weekSteps, monthSteps and yearSteps then sum each period and record how many days had steps. The
 * set*Data methods use those counts to size their row arrays and build one HistoryListAdapter per
 * period. A spinner pairs each period's label with its total and hands the fragment to
 * SpinnerSelectionListener. All date lookups and step reads go through App and its shared
 * calendar.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import ads.AdHolder;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.NonScrollListView;
import com.velnemex.pedometerprecisesteptracker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * mDate is set only in onCreateView, so every total and list is counted back from the date the
 * view was created.
 */
public class HistoryFragment extends androidx.fragment.app.Fragment {
    /**
     * Spinner adapter built from labels and totals. It is replaced on every onResume.
     */
    public UnlockSpinnerAdapter adapter;
    public androidx.fragment.app.FragmentActivity activity;
    public HistoryListAdapter monthAdapter;
    /**
     * Number of days counted back for the month, today included, so the 15th gives 15.
     */
    public int dayOfMonth;
    /**
     * Number of days counted back for the year. February 3 gives 34, reaching back to January 1.
     */
    public int dayOfYear;
    /**
     * Week, month and year labels, in the same index order as totals.
     */
    public final String[] labels = {" ", " ", " "};
    /**
     * Entries read as "<sum> <steps string>", for example "8421 steps", in the order week, month,
     * year.
     */
    public final String[] totals = {" ", " ", " "};
    public Date mDate;
    public View rootView;
    public Spinner spinner;
    public NonScrollListView thisMonthListView;
    public LinearLayout thisMonthLlay;
    public NonScrollListView thisWeekListView;
    public LinearLayout thisWeekLlay;
    public NonScrollListView thisYearListView;
    /**
     * Ranges from 1 (Monday) to 7 (Sunday).
     */
    public int daysThisWeek;
    public LinearLayout thisYearLayout;
    public HistoryListAdapter weekAdapter;
    public HistoryListAdapter yearAdapter;
    /**
     * weekDays, monthDays and yearDays hold the number of days with steps. The *Steps methods
     * write them and the set*Data methods read them to size their arrays.
     */
    public int weekDays = 0;
    public int monthDays = 0;
    public int yearDays = 0;

    @Override
    public final void onDestroy() {
        this.weekAdapter = null;
        this.monthAdapter = null;
        this.yearAdapter = null;
        this.mCalled = true;
    }

    /**
     * Walks day 0 to dayOfMonth-1 back from mDate. On the 15th that covers the 15th down to the
     * 1st. Only positive counts are added and counted. monthDays is reset first so repeated calls
     * do not accumulate.
     */
    public final int monthSteps() {
        this.monthDays = 0;
        int total = 0;
        for (int day = 0; day < this.dayOfMonth; day++) {
            int stepsForDate = App.getStepsForDate(App.addDays(this.mDate, -day));
            if (stepsForDate > 0) {
                total += stepsForDate;
                this.monthDays++;
            }
        }
        return total;
    }

    /**
     * Sums steps for the last daysThisWeek days. Any non-zero day is counted into weekDays.
     */
    public final int weekSteps() {
        this.weekDays = 0;
        int total = 0;
        for (int day = 0; day < this.daysThisWeek; day++) {
            int stepsForDate = App.getStepsForDate(App.addDays(this.mDate, -day));
            if (stepsForDate != 0) {
                total += stepsForDate;
                this.weekDays++;
            }
        }
        return total;
    }

    /**
     * Same walk as monthSteps over dayOfYear days. Here a lookup that throws skips only that day
     * and the sum goes on.
     */
    public final int yearSteps() {
        this.yearDays = 0;
        int total = 0;
        for (int day = 0; day < this.dayOfYear; day++) {
            try {
                int stepsForDate = App.getStepsForDate(App.addDays(this.mDate, -day));
                if (stepsForDate > 0) {
                    this.yearDays++;
                    total += stepsForDate;
                }
            } catch (Exception e) {
            }
        }
        return total;
    }

    /**
     * The arrays are sized from weekDays, so weekSteps() must run first and use the same mDate and
     * daysThisWeek. An exception leaves weekAdapter unchanged.
     */
    public final void setThisWeekData() {
        try {
            int weekDays = this.weekDays;
            String[] dayNames = new String[weekDays];
            String[] stepValues = new String[weekDays];
            String[] calorieValues = new String[weekDays];
            String[] minuteValues = new String[weekDays];
            String[] distanceValues = new String[weekDays];
            int count = 0;
            // Visits the same days as weekSteps, newest first. count is the next free row, so rows
            // stay in that order.
            for (int day = 0; day < this.daysThisWeek; day++) {
                int stepsForDate = App.getStepsForDate(App.addDays(this.mDate, -day));
                if (stepsForDate != 0) {
                    Calendar calendar = App.calendar;
                    calendar.setTime(App.addDays(this.mDate, -day));
                    // Builds the abbreviated weekday name in the configuration locale.
                    // requireContext throws when the fragment is detached, and the outer catch
                    // then leaves weekAdapter unchanged.
                    dayNames[count] = new SimpleDateFormat("EE", requireContext().getResources().getConfiguration().locale).format(calendar.getTime());
                    stepValues[count] = String.valueOf(stepsForDate);
                    calorieValues[count] = String.valueOf((int) App.caloriesBurned(stepsForDate));
                    // Distance is formatted to two decimals with String.format's default locale.
                    distanceValues[count] = String.format("%.2f", Double.valueOf(App.distanceForSteps(stepsForDate)));
                    // Minutes are read separately for each date rather than derived from steps.
                    minuteValues[count] = "" + App.getMinutesForDate(App.addDays(this.mDate, -day));
                    count++;
                }
            }
            // With no day that has steps, the previous adapter is kept, which is null after
            // onDestroy.
            if (count == 0) {
                return;
            }
            this.weekAdapter = new HistoryListAdapter(this.activity, dayNames, stepValues, calorieValues, minuteValues, distanceValues);
        } catch (Exception e) {
        }
    }

    /**
     * Needs monthSteps to have run first, because the arrays are sized from monthDays. Rows are
     * labelled "MMM dd" with the default locale, whereas week rows use weekday names. With no day
     * that has steps, monthAdapter keeps its previous value.
     */
    public final void setThisMonthListData() {
        try {
            int monthDays = this.monthDays;
            String[] dayNames = new String[monthDays];
            String[] stepValues = new String[monthDays];
            String[] calorieValues = new String[monthDays];
            String[] minuteValues = new String[monthDays];
            String[] distanceValues = new String[monthDays];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd");
            int count = 0;
            for (int day = 0; day < this.dayOfMonth; day++) {
                int stepsForDate = App.getStepsForDate(App.addDays(this.mDate, -day));
                if (stepsForDate != 0) {
                    Calendar calendar = App.calendar;
                    calendar.setTime(App.addDays(this.mDate, -day));
                    dayNames[count] = simpleDateFormat.format(calendar.getTime());
                    stepValues[count] = String.valueOf(stepsForDate);
                    calorieValues[count] = String.valueOf((int) App.caloriesBurned(stepsForDate));
                    distanceValues[count] = String.format("%.2f", Double.valueOf(App.distanceForSteps(stepsForDate)));
                    minuteValues[count] = "" + App.getMinutesForDate(App.addDays(this.mDate, -day));
                    count++;
                }
            }
            if (count == 0) {
                return;
            }
            this.monthAdapter = new HistoryListAdapter(this.activity, dayNames, stepValues, calorieValues, minuteValues, distanceValues);
        } catch (Exception e) {
        }
    }

    /**
     * Needs yearSteps to have run first, because the arrays are sized from yearDays. Unlike
     * yearSteps, a lookup that throws here ends the whole build and keeps the previous
     * yearAdapter.
     */
    public final void setThisYearListData() {
        try {
            int yearDays = this.yearDays;
            String[] dayNames = new String[yearDays];
            String[] stepValues = new String[yearDays];
            String[] calorieValues = new String[yearDays];
            String[] minuteValues = new String[yearDays];
            String[] distanceValues = new String[yearDays];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd");
            int count = 0;
            for (int day = 0; day < this.dayOfYear; day++) {
                int stepsForDate = App.getStepsForDate(App.addDays(this.mDate, -day));
                if (stepsForDate != 0) {
                    Calendar calendar = App.calendar;
                    calendar.setTime(App.addDays(this.mDate, -day));
                    dayNames[count] = simpleDateFormat.format(calendar.getTime());
                    stepValues[count] = String.valueOf(stepsForDate);
                    calorieValues[count] = String.valueOf((int) App.caloriesBurned(stepsForDate));
                    distanceValues[count] = String.format("%.2f", Double.valueOf(App.distanceForSteps(stepsForDate)));
                    minuteValues[count] = "" + App.getMinutesForDate(App.addDays(this.mDate, -day));
                    count++;
                }
            }
            if (count == 0) {
                return;
            }
            this.yearAdapter = new HistoryListAdapter(this.activity, dayNames, stepValues, calorieValues, minuteValues, distanceValues);
        } catch (Exception e) {
        }
    }

    /**
     * Recomputes the three totals, builds a new spinner adapter and moves the selection back to
     * the week entry. Only the week list is rebuilt and attached. The month and year adapters keep
     * what onCreateView built, and an ad is requested through AdHolder on each resume.
     */
    @Override
    public final void onResume() {
        this.mCalled = true;
        this.totals[0] = weekSteps() + " " + getString(R.string.steps);
        this.totals[1] = monthSteps() + " " + getString(R.string.steps);
        this.totals[2] = yearSteps() + " " + getString(R.string.steps);
        this.adapter = new UnlockSpinnerAdapter(this.activity, this.labels, this.totals);
        this.spinner.setAdapter(this.adapter);
        this.spinner.setSelection(0);
        setThisWeekData();
        this.thisWeekListView.setAdapter(this.weekAdapter);
        AdHolder.showAd(this.activity);
    }

    /**
     * Order matters: the date and day counts come first, then the *Steps calls fill weekDays,
     * monthDays and yearDays, and only then do the set*Data methods size their arrays from them.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_second, viewGroup, false);
        this.activity = requireActivity();
        // This is the only place mDate is set, so every later total uses this moment.
        this.mDate = new Date();
        // App.calendar is shared. setTime overwrites whatever date another user of it had set.
        Calendar calendar = App.calendar;
        calendar.setTime(this.mDate);
        // DAY_OF_WEEK minus 1, with Sunday (0) mapped to 7, so the week starts on Monday. On a
        // Wednesday (4) this gives 3: today and the two days before.
        this.daysThisWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (this.daysThisWeek == 0) {
            this.daysThisWeek = 7;
        }
        // Both values are 1-based, so they equal the number of days to walk back, today included.
        this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        this.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        this.thisWeekLlay = this.rootView.findViewById(R.id.linearLayoutThisWeek);
        this.thisMonthLlay = this.rootView.findViewById(R.id.linearLayoutThisMonth);
        this.thisYearLayout = this.rootView.findViewById(R.id.linearLayoutThisYear);
        this.thisWeekListView = this.rootView.findViewById(R.id.listViewThisWeek);
        this.thisMonthListView = this.rootView.findViewById(R.id.listViewThisMonth);
        this.thisYearListView = this.rootView.findViewById(R.id.listViewThisYear);
        this.spinner = this.rootView.findViewById(R.id.spinnerHistoryHeader);
        this.labels[0] = getString(R.string.histHeadRow1Left);
        this.labels[1] = getString(R.string.histHeadRow2Left);
        this.labels[2] = getString(R.string.histHeadRow3Left);
        // The totals must be computed before the set*Data calls below, since those calls read the
        // day counts.
        this.totals[0] = weekSteps() + " " + getString(R.string.steps);
        this.totals[1] = monthSteps() + " " + getString(R.string.steps);
        this.totals[2] = yearSteps() + " " + getString(R.string.steps);
        this.adapter = new UnlockSpinnerAdapter(this.activity, this.labels, this.totals);
        setThisWeekData();
        setThisMonthListData();
        setThisYearListData();
        this.spinner.setAdapter(this.adapter);
        // The listener is attached after the adapter and receives mode 3 and this fragment.
        this.spinner.setOnItemSelectedListener(new SpinnerSelectionListener(3, this));
        return this.rootView;
    }
}
