package app.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class EditStepsDialogData {
    public Activity activity;
    public Button dateButton;
    public int day;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public int month;
    public int selectedMonth;
    public EditText stepsEditText;
    public int selectedYear;
    public int year;

    /**
     * For today, returns the current date as dd/MM/yyyy through the shared App.dateFormat, which
     * is created on first use. A picked date gives the same form from the day and month pickers
     * and the current year.
     */
    public final String formatSelectedDate() {
        String dayText;
        String monthText;
        if (this.dateButton.getText().toString().equals(this.activity.getString(R.string.today))) {
            if (App.dateFormat == null) {
                App.dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            }
            return App.dateFormat.format(new Date());
        }
        int dayValue = this.dayPicker.getValue();
        int monthValue = this.monthPicker.getValue();
        int year = this.year;
        String dayString = String.valueOf(dayValue);
        String monthString = String.valueOf(monthValue);
        // Values below 10 get a leading "0", so day 3 of month 7 gives "03/07/".
        if (dayValue < 10) {
            dayText = "0" + dayValue;
        } else {
            dayText = dayString;
        }
        if (monthValue < 10) {
            monthText = "0" + monthValue;
        } else {
            monthText = monthString;
        }
        return dayText + "/" + monthText + "/" + year;
    }
}
