/*
 * Drives the chart screen's navigation and chart-type buttons. Codes 0 and 1 step the label in
 * monthYearText forward or back through fragment.labels, bounded by labelIndex at the top and 0 at
 * the bottom, and toggle the arrows at each end. They then redraw whichever chart type is
 * currently selected. Codes 2 to 4 and any other code select steps, calories, distance or time.
 * Each disables its own type button, which is how the redraw finds the selection, then sets the
 * axis label, draws the chart and records the type in App.chartType.
 */
package app.ui;

import android.view.View;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;

public final class StepperClickListener implements View.OnClickListener {
    public final int action;
    public final MonthChartFragment fragment;

    public StepperClickListener(MonthChartFragment monthChartFragment, int action) {
        this.action = action;
        this.fragment = monthChartFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        MonthChartFragment monthChartFragment = this.fragment;
        switch (action) {
            case 0: {
                // indexOf returns -1 when the shown text is not in labels; -1 is below lastIndex
                // whenever labelIndex is at least 0, so the first branch then shows labels.get(0).
                int indexOf = monthChartFragment.labels.indexOf(monthChartFragment.monthYearText.getText().toString());
                int lastIndex = monthChartFragment.labelIndex - 1;
                // With labelIndex 5, index 3 moves to 4 and leaves the right arrow enabled, index
                // 4 moves to 5 and disables it, and at 5 or above the text stays.
                if (indexOf < lastIndex) {
                    monthChartFragment.monthYearText.setText((CharSequence) monthChartFragment.labels.get(indexOf + 1));
                    monthChartFragment.leftArrow.setVisibility(View.VISIBLE);
                    monthChartFragment.leftArrow.setEnabled(true);
                } else if (indexOf == lastIndex) {
                    monthChartFragment.monthYearText.setText((CharSequence) monthChartFragment.labels.get(indexOf + 1));
                    monthChartFragment.rightArrow.setEnabled(false);
                    monthChartFragment.leftArrow.setVisibility(View.VISIBLE);
                    monthChartFragment.leftArrow.setEnabled(true);
                }
                monthChartFragment.leftArrow.setEnabled(true);
                View view = monthChartFragment.stepsButton;
                // Redraw the chart of whichever type is currently selected
                if (view != null && monthChartFragment.calorieButton != null && monthChartFragment.distanceButton != null && monthChartFragment.timeButton != null) {
                    // The disabled button marks the selected type; if none is disabled, or any of
                    // the four buttons is null, no chart is redrawn.
                    if (!view.isEnabled()) {
                        monthChartFragment.showStepChart();
                        return;
                    } else if (!monthChartFragment.calorieButton.isEnabled()) {
                        monthChartFragment.showCalorieChart();
                        return;
                    } else if (!monthChartFragment.distanceButton.isEnabled()) {
                        monthChartFragment.showDistanceChart();
                        return;
                    } else if (!monthChartFragment.timeButton.isEnabled()) {
                        monthChartFragment.showTimeChart();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                int indexOf = monthChartFragment.labels.indexOf(monthChartFragment.monthYearText.getText().toString());
                // Moving back from index 3 shows 2 and re-enables the right arrow, from 1 shows
                // labels.get(0) and disables the left arrow, and at 0 or -1 the text stays.
                if (indexOf > 1) {
                    monthChartFragment.monthYearText.setText((CharSequence) monthChartFragment.labels.get(indexOf - 1));
                    monthChartFragment.rightArrow.setVisibility(View.VISIBLE);
                    monthChartFragment.rightArrow.setEnabled(true);
                } else if (indexOf == 1) {
                    monthChartFragment.monthYearText.setText((CharSequence) monthChartFragment.labels.get(0));
                    monthChartFragment.leftArrow.setEnabled(false);
                    monthChartFragment.rightArrow.setVisibility(View.VISIBLE);
                    monthChartFragment.rightArrow.setEnabled(true);
                }
                monthChartFragment.rightArrow.setEnabled(true);
                View view = monthChartFragment.stepsButton;
                if (view != null && monthChartFragment.calorieButton != null && monthChartFragment.distanceButton != null && monthChartFragment.timeButton != null) {
                    if (!view.isEnabled()) {
                        monthChartFragment.showStepChart();
                        return;
                    } else if (!monthChartFragment.calorieButton.isEnabled()) {
                        monthChartFragment.showCalorieChart();
                        return;
                    } else if (!monthChartFragment.distanceButton.isEnabled()) {
                        monthChartFragment.showDistanceChart();
                        return;
                    } else if (!monthChartFragment.timeButton.isEnabled()) {
                        monthChartFragment.showTimeChart();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                // Each selection case passes false only in its own position, leaving one type
                // button disabled for the redraw in cases 0 and 1 to find.
                monthChartFragment.setButtonsEnabled(false, true, true, true);
                monthChartFragment.applyButtonTheme(monthChartFragment.stepsButton);
                monthChartFragment.yAxisText.setText(monthChartFragment.getString(R.string.steps));
                monthChartFragment.showStepChart();
                // App.chartType records 0 for steps, 1 for calories, 2 for distance and 3 for
                // time.
                App.chartType = 0;
                return;
            }
            case 3: {
                monthChartFragment.setButtonsEnabled(true, false, true, true);
                monthChartFragment.applyButtonTheme(monthChartFragment.calorieButton);
                monthChartFragment.yAxisText.setText(monthChartFragment.getString(R.string.calories));
                monthChartFragment.showCalorieChart();
                App.chartType = 1;
                return;
            }
            case 4: {
                monthChartFragment.setButtonsEnabled(true, true, false, true);
                monthChartFragment.applyButtonTheme(monthChartFragment.distanceButton);
                // setText with a resource id loads the string itself, instead of going through
                // getString as the steps and calorie cases do.
                monthChartFragment.yAxisText.setText(R.string.meter);
                monthChartFragment.showDistanceChart();
                App.chartType = 2;
                return;
            }
            default: {
                monthChartFragment.setButtonsEnabled(true, true, true, false);
                monthChartFragment.applyButtonTheme(monthChartFragment.timeButton);
                monthChartFragment.yAxisText.setText(R.string.minute);
                monthChartFragment.showTimeChart();
                App.chartType = 3;
                return;
            }
        }
    }
}
