package app.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import text.StringUtil;

public final class EditStepsDialogData {
    public Activity activity;
    public Button dateButton;
    public int day;
    public NumberPicker dayPicker;
    public NumberPicker monthPicker;
    public int month;
    public int stepGoal;
    public EditText stepsEditText;
    public int steps;
    public int year;

    /**
     * For today, returns the current date as dd/MM/yyyy through the shared App.dateFormat, which
     * is created on first use. A picked date gives month/day/ and then the year field, which no
     * picker sets here.
     */
    public final String formatSelectedDate() {
        String monthText;
        String dayText;
        if (this.dateButton.getText().toString().equals(this.activity.getString(R.string.today))) {
            if (App.dateFormat == null) {
                App.dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            }
            return App.dateFormat.format(new Date());
        }
        int monthValue = this.monthPicker.getValue();
        int dayValue = this.dayPicker.getValue();
        int year = this.year;
        String monthString = String.valueOf(monthValue);
        String dayString = String.valueOf(dayValue);
        // Values below 10 get a leading "0", so month 3 and day 7 give "03/07/".
        if (monthValue < 10) {
            monthText = StringUtil.concat("0", monthValue);
        } else {
            monthText = monthString;
        }
        if (dayValue < 10) {
            dayText = StringUtil.concat("0", dayValue);
        } else {
            dayText = dayString;
        }
        return monthText + "/" + dayText + "/" + year;
    }
}
