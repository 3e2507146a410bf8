/*
 * Shows a bar chart of daily steps, calories, distance or active minutes for one seven-day bucket
 * of the current month. onCreateView charts the steps from the start of today's bucket through
 * today and styles the chart. It then builds a caption for every bucket of the year so far, shows
 * the last caption, wires the arrows and the four metric buttons to StepperClickListener, and
 * clicks the steps button. Each show method reads the range back out of monthYearText, refills the
 * shared entries list with one value per day, and passes it to setChartData. onResume replays the
 * chart type stored in App.
 */
package app.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.utils.Utils;

import ads.AdHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthChartFragment extends Fragment {

    public BarChart chart;
    public BarData barData;
    public BarDataSet barDataSet;
    /**
     * List of BarEntry values, one per day, shared by onCreateView and all four show methods. Each
     * show method clears and refills it before it reaches setChartData.
     */
    public ArrayList entries;
    /**
     * Set to now in onCreateView; each show method overwrites it with the first day of the parsed
     * range.
     */
    public Date date;
    public ImageButton leftArrow, rightArrow;
    public TextView monthYearText, yAxisText;
    public Button stepsButton, calorieButton, distanceButton, timeButton;
    public View rootView;
    /**
     * Captions of the form "<start>-<end> <Mon>, <year>", one per seven-day bucket, from January
     * up to the bucket containing today, in calendar order.
     */
    public ArrayList labels;
    /**
     * These defaults are replaced from the current calendar in onCreateView. labelIndex is then
     * set to the last caption, which is the one put in monthYearText.
     */
    public int dayOfMonth = 1, month = 1, year = 2023, labelIndex = 0;

    public FragmentActivity activity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_third, container, false);
        activity = requireActivity();

        date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January, matching the switch and
        // parseMonth.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);

        chart = rootView.findViewById(R.id.barChart);

        int startDate;

        // Snaps today to the first day of its seven-day bucket: 1, 8, 15, 22 or 29. For example,
        // day 17 gives 15 and day 30 gives 29.
        if (dayOfMonth <= 7)
            startDate = 1;
        else if (dayOfMonth <= 14)
            startDate = 8;
        else if (dayOfMonth <= 21)
            startDate = 15;
        else if (dayOfMonth <= 28)
            startDate = 22;
        else
            startDate = 29;

        entries = new ArrayList<>();

        // Walks back from today to the bucket start, so entries come out in descending day order;
        // on day 17 that is three bars with x = 17, 16, 15. A day whose lookup throws is skipped,
        // which leaves a gap instead of aborting the chart.
        for (int i = 0; i < (dayOfMonth - startDate + 1); i++) {
            try {
                int steps = App.getStepsForDate(App.addDays(date, -i));
                entries.add(new BarEntry(dayOfMonth - i, steps));
            } catch (Exception ignored) {
            }
        }

        // setChartData creates barDataSet, so it has to run before the next lines. They then
        // override the value colour and the 12dp text size it set.
        setChartData(entries);

        barDataSet.mValueColors.clear();
        barDataSet.mValueColors.add(Color.BLACK);

        barDataSet.mValueTextSize = Utils.convertDpToPixel(17);

        chart.setTouchEnabled(true);
        chart.setClickable(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Hides the description and legend by writing the library's fields directly.
        chart.getDescription().mEnabled = false;
        chart.getLegend().mEnabled = false;

        chart.getAxisLeft().mDrawGridLines = false;
        chart.getAxisLeft().mDrawAxisLine = false;
        chart.setExtraBottomOffset(5f);

        XAxis xAxis = chart.getXAxis();
        xAxis.mTextSize = Utils.convertDpToPixel(12);
        xAxis.mTextColor = activity.getResources().getColor(R.color.colorAxisValues, null);
        xAxis.mDrawGridLines = false;
        xAxis.mDrawAxisLine = false;
        xAxis.mPosition = 2;
        xAxis.mDrawLabels = true;
        // A granularity of 1 keeps axis labels on whole day numbers, so no fractional days appear
        // between bars.
        xAxis.mGranularity = 1f;
        xAxis.mGranularityEnabled = true;
        xAxis.mAvoidFirstLastClipping = true;
        xAxis.mCenterAxisLabels = false;

        AxisBase yAxisLeft = chart.getAxisLeft();
        yAxisLeft.mTextSize = Utils.convertDpToPixel(12);
        yAxisLeft.mTextColor = activity.getResources().getColor(R.color.colorAxisValues, null);
        chart.setExtraLeftOffset(5f);

        // The right axis is kept but draws nothing, so only the left axis shows values.
        chart.getAxisRight().mDrawGridLines = false;
        chart.getAxisRight().mDrawLabels = false;
        chart.getAxisRight().mDrawAxisLine = false;

        chart.a();
        labels = new ArrayList<>();
        // Leap-year rule: a year divisible by 400 gives 29, one divisible by 100 but not by 400
        // gives 28, and any other year divisible by 4 gives 29.
        int febEnd = (year % 400 == 0) || ((year % 100 != 0) && (year % 4 == 0)) ? 29 : 28;
        // Builds captions for the year so far. Every earlier month gets all of its buckets, and
        // the current month gets only the buckets up to today's. Example: month 3 and day 10 yield
        // 5 January captions, 4 or 5 for February, then "1-7 Mar" and "8-14 Mar".
        switch (month) {
            case 1:
                addPartialMonthLabels("Jan", 31);
                break;
            case 2:
                addFullMonthLabels("Jan", 31);
                boolean isLeapYear = (year % 400 == 0) || ((year % 100 != 0) && (year % 4 == 0));
                if (isLeapYear)
                    addPartialMonthLabels("Feb", 29);
                else
                    addPartialMonthLabels("Feb", 28);
                break;
            case 3:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addPartialMonthLabels("Mar", 31);
                break;
            case 4:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addFullMonthLabels("Mar", 31);
                addPartialMonthLabels("Apr", 30);
                break;
            case 5:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addFullMonthLabels("Mar", 31);
                addFullMonthLabels("Apr", 30);
                addPartialMonthLabels("May", 31);
                break;
            case 6:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addFullMonthLabels("Mar", 31);
                addFullMonthLabels("Apr", 30);
                addFullMonthLabels("May", 31);
                addPartialMonthLabels("Jun", 30);
                break;
            case 7:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addFullMonthLabels("Mar", 31);
                addFullMonthLabels("Apr", 30);
                addFullMonthLabels("May", 31);
                addFullMonthLabels("Jun", 30);
                addPartialMonthLabels("Jul", 31);
                break;
            case 8:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addFullMonthLabels("Mar", 31);
                addFullMonthLabels("Apr", 30);
                addFullMonthLabels("May", 31);
                addFullMonthLabels("Jun", 30);
                addFullMonthLabels("Jul", 31);
                addPartialMonthLabels("Aug", 31);
                break;
            case 9:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addFullMonthLabels("Mar", 31);
                addFullMonthLabels("Apr", 30);
                addFullMonthLabels("May", 31);
                addFullMonthLabels("Jun", 30);
                addFullMonthLabels("Jul", 31);
                addFullMonthLabels("Aug", 31);
                addPartialMonthLabels("Sep", 30);
                break;
            case 10:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addFullMonthLabels("Mar", 31);
                addFullMonthLabels("Apr", 30);
                addFullMonthLabels("May", 31);
                addFullMonthLabels("Jun", 30);
                addFullMonthLabels("Jul", 31);
                addFullMonthLabels("Aug", 31);
                addFullMonthLabels("Sep", 30);
                addPartialMonthLabels("Oct", 31);
                break;
            case 11:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addFullMonthLabels("Mar", 31);
                addFullMonthLabels("Apr", 30);
                addFullMonthLabels("May", 31);
                addFullMonthLabels("Jun", 30);
                addFullMonthLabels("Jul", 31);
                addFullMonthLabels("Aug", 31);
                addFullMonthLabels("Sep", 30);
                addFullMonthLabels("Oct", 31);
                addPartialMonthLabels("Nov", 30);
                break;
            case 12:
                addFullMonthLabels("Jan", 31);
                addFullMonthLabels("Feb", febEnd);
                addFullMonthLabels("Mar", 31);
                addFullMonthLabels("Apr", 30);
                addFullMonthLabels("May", 31);
                addFullMonthLabels("Jun", 30);
                addFullMonthLabels("Jul", 31);
                addFullMonthLabels("Aug", 31);
                addFullMonthLabels("Sep", 30);
                addFullMonthLabels("Oct", 31);
                addFullMonthLabels("Nov", 30);
                addPartialMonthLabels("Dec", 31);
                break;
        }

        // Points at the newest caption, the bucket that contains today.
        labelIndex = labels.size() - 1;

        monthYearText = rootView.findViewById(R.id.textViewMonthYear);
        leftArrow = rootView.findViewById(R.id.imageViewLeftArrow);
        rightArrow = rootView.findViewById(R.id.imageViewRightArrow);

        // Starts disabled while labelIndex sits on the last caption.
        rightArrow.setEnabled(false);

        // Night mode selects the Night variants of the four buttons. When a lookup finds no view
        // it returns null, which the checks below guard against.
        boolean isLight = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;

        stepsButton = isLight ? rootView.findViewById(R.id.buttonStepsChart) : rootView.findViewById(R.id.buttonStepsChartNight);
        calorieButton = isLight ? rootView.findViewById(R.id.buttonCalorieChart) : rootView.findViewById(R.id.buttonCalorieChartNight);
        distanceButton = isLight ? rootView.findViewById(R.id.buttonDistanceChart) : rootView.findViewById(R.id.buttonDistanceChartNight);
        timeButton = isLight ? rootView.findViewById(R.id.buttonTimeChart) : rootView.findViewById(R.id.buttonTimeChartNight);

        yAxisText = rootView.findViewById(R.id.textViewYAxis);

        // monthYearText holds the selected range, and every show method parses it back. Its text
        // must keep the "<start>-<end> <Mon>, ..." shape.
        monthYearText.setText((String) labels.get(labelIndex));

        rightArrow.setEnabled(false);

        // Each listener gets this fragment and a distinct index: 0 and 1 for the arrows, 2 to 5
        // for the steps, calorie, distance and time buttons.
        rightArrow.setOnClickListener(new StepperClickListener(this, 0));
        leftArrow.setOnClickListener(new StepperClickListener(this, 1));

        if (stepsButton != null) {
            stepsButton.setEnabled(false);
            stepsButton.setOnClickListener(new StepperClickListener(this, 2));
            // performClick fires the listener even though the button was just disabled.
            stepsButton.performClick();
        }

        if (calorieButton != null) {
            calorieButton.setOnClickListener(new StepperClickListener(this, 3));
        }

        if (distanceButton != null) {
            distanceButton.setOnClickListener(new StepperClickListener(this, 4));
        }

        if (timeButton != null) {
            timeButton.setOnClickListener(new StepperClickListener(this, 5));
        }

        return rootView;
    }

    /**
     * Adds captions for the current month up to the bucket containing dayOfMonth. The 29-to-end
     * bucket is added only when end exceeds 28. Example: dayOfMonth 20 adds 1-7, 8-14 and 15-21;
     * dayOfMonth 30 with end 30 adds all four plus "29-30".
     */
    public final void addPartialMonthLabels(String month, int end) {
        if (dayOfMonth <= 7)
            labels.add("1-7 " + month + ", " + year);
        else if (dayOfMonth <= 14) {
            labels.add("1-7 " + month + ", " + year);
            labels.add("8-14 " + month + ", " + year);
        } else if (dayOfMonth <= 21) {
            labels.add("1-7 " + month + ", " + year);
            labels.add("8-14 " + month + ", " + year);
            labels.add("15-21 " + month + ", " + year);
        } else if (dayOfMonth <= 28) {
            labels.add("1-7 " + month + ", " + year);
            labels.add("8-14 " + month + ", " + year);
            labels.add("15-21 " + month + ", " + year);
            labels.add("22-28 " + month + ", " + year);
        } else {
            labels.add("1-7 " + month + ", " + year);
            labels.add("8-14 " + month + ", " + year);
            labels.add("15-21 " + month + ", " + year);
            labels.add("22-28 " + month + ", " + year);
            if (end > 28)
                labels.add("29-" + end + " " + month + ", " + year);
        }
    }

    /**
     * Adds every bucket of a finished month: four, plus "29-<endDate>" when endDate exceeds 28.
     * February in a common year therefore gets exactly four.
     */
    public final void addFullMonthLabels(String month, int endDate) {
        labels.add("1-7 " + month + ", " + year);
        labels.add("8-14 " + month + ", " + year);
        labels.add("15-21 " + month + ", " + year);
        labels.add("22-28 " + month + ", " + year);
        if (endDate > 28)
            labels.add("29-" + endDate + " " + month + ", " + year);
    }

    /**
     * Builds fresh barDataSet and barData objects from entries, colours the bars and value text,
     * attaches ZeroHidingFormatter, and hands the result to the chart. Any restyling of barDataSet
     * by a caller must come after this call, because each call replaces it.
     */
    public final void setChartData(ArrayList entries) {
        barDataSet = new BarDataSet(entries);
        barDataSet.mValueTextSize = Utils.convertDpToPixel(12);
        barDataSet.mColors = new ArrayList<>();

        int barColor = ContextCompat.getColor(chart.getContext(), R.color.colorBars);
        barDataSet.mColors.add(barColor);

        barData = new BarData(barDataSet);

        int desiredColor = ContextCompat.getColor(chart.getContext(), R.color.colorAxisValues);

        // BarData was built from barDataSet alone, so this loop and the next touch only that one
        // set.
        for (BaseDataSet dataSet : barData.mDataSets) {
            dataSet.mValueColors.clear();
            dataSet.mValueColors.add(desiredColor);
        }

        ZeroHidingFormatter formatter = new ZeroHidingFormatter();

        for (BaseDataSet dataSet : barData.mDataSets) {
            dataSet.mValueFormatter = formatter;
        }

        // Bar width is in x units, and days sit one unit apart, so each bar fills half the space
        // between neighbouring days.
        barData.mBarWidth = 0.5f;

        chart.setData(barData);
        chart.e();
        chart.invalidate();
        chart.a();
    }

    /**
     * Precondition: all four button fields were found in onCreateView, because none of them is
     * null-checked here.
     */
    public final void setButtonsEnabled(boolean steps, boolean calorie, boolean distance, boolean time) {
        stepsButton.setEnabled(steps);
        calorieButton.setEnabled(calorie);
        distanceButton.setEnabled(distance);
        timeButton.setEnabled(time);
    }

    /**
     * In light mode it returns without changing anything. In night mode it resets all four buttons
     * to white text on black, then gives button the accent text colour so that only it stands out.
     * All four fields must be non-null.
     */
    public final void applyButtonTheme(Button button) {
        boolean isLight = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;

        if (isLight)
            return;

        int accentColor = activity.getResources().getColor(R.color.colorAccent, null);
        int whiteColor = activity.getResources().getColor(R.color.white, null);
        int blackColor = activity.getResources().getColor(R.color.black, null);

        stepsButton.setTextColor(whiteColor);
        stepsButton.setBackgroundColor(blackColor);

        calorieButton.setBackgroundColor(blackColor);
        calorieButton.setTextColor(whiteColor);

        distanceButton.setTextColor(whiteColor);
        distanceButton.setBackgroundColor(blackColor);

        timeButton.setTextColor(whiteColor);
        timeButton.setBackgroundColor(blackColor);

        button.setTextColor(accentColor);
        button.setBackgroundColor(blackColor);
    }

    /**
     * Returns 0 for any text that Integer.parseInt rejects instead of throwing. For example, "29"
     * gives 29 and " 7" with a leading space gives 0.
     */
    public static int parseIntOrZero(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Maps the three-letter abbreviations used in the captions to 1 to 12; any other text falls
     * back to 1.
     */
    public static int parseMonth(String month) {
        switch (month) {
            case "Jan":
                return 1;
            case "Feb":
                return 2;
            case "Mar":
                return 3;
            case "Apr":
                return 4;
            case "May":
                return 5;
            case "Jun":
                return 6;
            case "Jul":
                return 7;
            case "Aug":
                return 8;
            case "Sep":
                return 9;
            case "Oct":
                return 10;
            case "Nov":
                return 11;
            case "Dec":
                return 12;
            default:
                return 1;
        }
    }

    /**
     * Parses day/month/year and returns the current moment instead of throwing when parsing fails.
     * A one-digit day or month still parses, so the unpadded string built by the show methods is
     * accepted.
     */
    public static Date parseDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            return sdf.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Example caption "15-21 Mar, ...": '-' is at index 2, so the start day is "15"; the first
     * space is at 5, so the end day is "21"; the month is the next three letters, "Mar". The year
     * comes from the field set in onCreateView, not from the caption. Unlike the other three show
     * methods, this loop has no try, so an exception from App propagates to the caller.
     */
    public final void showStepChart() {
        String dateRangeText = monthYearText.getText().toString();

        int rangeStart = dateRangeText.indexOf("-");
        int rangeEnd = dateRangeText.indexOf(" ");

        int startDay = parseIntOrZero(dateRangeText.substring(0, rangeStart));
        int endDay = parseIntOrZero(dateRangeText.substring(rangeStart + 1, rangeEnd));

        int typeStart = rangeEnd + 1;
        int typeEnd = typeStart + 3;
        int month = parseMonth(dateRangeText.substring(typeStart, typeEnd));

        entries.clear();
        // Rebuilds date as the first day of the range; the loop offsets from it by i days.
        date = parseDate(startDay + "/" + month + "/" + year);

        boolean nonZeroValuesFound = false;

        // Runs endDay - startDay + 1 times, for example 7 for 15-21 or 3 for 29-31. Entries
        // ascend, and their x values are the day numbers.
        for (int i = 0; i < (endDay - startDay + 1); i++) {
            int steps = App.getStepsForDate(App.addDays(date, i));

            if (steps != 0)
                nonZeroValuesFound = true;

            entries.add(new BarEntry(startDay + i, steps));
        }

        // When every day is zero, setChartData is skipped, so the chart keeps its previous data
        // while it is hidden.
        if (nonZeroValuesFound) {
            chart.setVisibility(View.VISIBLE);
            setChartData(entries);
        } else {
            chart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same caption parsing and range as showStepChart, but each bar is the calories for
     * that day's steps, truncated to int. A day whose lookup throws is left out.
     */
    public final void showCalorieChart() {
        String dateRangeText = monthYearText.getText().toString();

        int rangeStart = dateRangeText.indexOf("-");
        int rangeEnd = dateRangeText.indexOf(" ");

        int startDay = parseIntOrZero(dateRangeText.substring(0, rangeStart));
        int endDay = parseIntOrZero(dateRangeText.substring(rangeStart + 1, rangeEnd));

        int typeStart = rangeEnd + 1;
        int typeEnd = typeStart + 3;
        int month = parseMonth(dateRangeText.substring(typeStart, typeEnd));

        entries.clear();
        date = parseDate(startDay + "/" + month + "/" + year);

        boolean nonZeroValuesFound = false;

        for (int i = 0; i < (endDay - startDay + 1); i++) {
            try {
                int steps = App.getStepsForDate(App.addDays(date, i));

                // The cast truncates, so a day whose result is below 1 counts as zero when
                // deciding visibility.
                int cc = (int) App.caloriesBurned(steps);

                if (cc != 0)
                    nonZeroValuesFound = true;

                entries.add(new BarEntry(startDay + i, cc));
            } catch (Exception ignored) {
            }
        }

        if (nonZeroValuesFound) {
            chart.setVisibility(View.VISIBLE);
            setChartData(entries);
        } else {
            chart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same caption parsing and range as showStepChart. Each bar is stepLength × steps ×
     * threshold, truncated to int, in whatever unit those App values give; if their product were
     * 0.7, then 1000 steps would chart as 700.
     */
    public final void showDistanceChart() {
        String dateRangeText = monthYearText.getText().toString();

        int rangeStart = dateRangeText.indexOf("-");
        int rangeEnd = dateRangeText.indexOf(" ");

        int startDay = parseIntOrZero(dateRangeText.substring(0, rangeStart));
        int endDay = parseIntOrZero(dateRangeText.substring(rangeStart + 1, rangeEnd));

        int typeStart = rangeEnd + 1;
        int typeEnd = typeStart + 3;
        int month = parseMonth(dateRangeText.substring(typeStart, typeEnd));

        entries.clear();
        date = parseDate(startDay + "/" + month + "/" + year);

        boolean nonZeroValuesFound = false;

        for (int i = 0; i < (endDay - startDay + 1); i++) {
            try {
                int steps = App.getStepsForDate(App.addDays(date, i));

                // If the product is below 1 on a day, that bar becomes 0 and does not count toward
                // visibility.
                int distance = (int) (App.stepLength * steps * App.threshold);

                if (distance != 0)
                    nonZeroValuesFound = true;

                entries.add(new BarEntry(startDay + i, distance));
            } catch (Exception ignored) {
            }
        }

        if (nonZeroValuesFound) {
            chart.setVisibility(View.VISIBLE);
            setChartData(entries);
        } else {
            chart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same caption parsing and range as showStepChart and charts App.getMinutesForDate
     * for each day. The chart stays visible when any day has non-zero minutes.
     */
    public final void showTimeChart() {
        String dateRangeText = monthYearText.getText().toString();

        int rangeStart = dateRangeText.indexOf("-");
        int rangeEnd = dateRangeText.indexOf(" ");

        int startDay = parseIntOrZero(dateRangeText.substring(0, rangeStart));
        int endDay = parseIntOrZero(dateRangeText.substring(rangeStart + 1, rangeEnd));

        int typeStart = rangeEnd + 1;
        int typeEnd = typeStart + 3;
        int month = parseMonth(dateRangeText.substring(typeStart, typeEnd));

        entries.clear();
        date = parseDate(startDay + "/" + month + "/" + year);

        boolean nonZeroValuesFound = false;

        for (int i = 0; i < (endDay - startDay + 1); i++) {
            try {
                int minutes = App.getMinutesForDate(App.addDays(date, i));

                if (minutes != 0)
                    nonZeroValuesFound = true;

                entries.add(new BarEntry(startDay + i, minutes));
            } catch (Exception ignored) {
            }
        }

        if (nonZeroValuesFound) {
            chart.setVisibility(View.VISIBLE);
            setChartData(entries);
        } else {
            chart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reopens the chart type stored in App.chartType: 0 steps, 1 calories, 2 distance, 3
     * time. That type's button is disabled and the rest enabled. Any other value changes nothing.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Needs all four buttons to be non-null. The enabled states are set after the click, so
        // they override any enabled change the click makes.
        if (App.chartType == 0) {
            stepsButton.performClick();
            setButtonsEnabled(false, true, true, true);
        } else if (App.chartType == 1) {
            calorieButton.performClick();
            setButtonsEnabled(true, false, true, true);
        } else if (App.chartType == 2) {
            distanceButton.performClick();
            setButtonsEnabled(true, true, false, true);
        } else if (App.chartType == 3) {
            timeButton.performClick();
            setButtonsEnabled(true, true, true, false);
        }
        AdHolder.showAd(activity);
    }
}
