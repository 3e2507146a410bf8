package app.ui;

import android.view.View;
import android.widget.NumberPicker;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.Settings;

/**
 * Mode 0 switches the height unit, mode 1 the weight unit, and any other mode limits the day
 * picker of the edit-steps date dialog. The height picker uses 0 for cm and 1 for ft+in, the weight
 * picker 0 for lbs and 1 for Kg. Other transitions are ignored.
 */
public final class NumberPickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final int mode;
    public final Object owner;

    public NumberPickerChangeListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (mode) {
            case 0: {
                Settings settings = (Settings) owner;
                // Switching the height unit: 1 -> 0 converts feet/inches to cm, 0 -> 1 converts back
                if (oldVal == 1 && newVal == 0) {
                    // feetPicker holds feet and cmPicker holds inches here. 5 ft 10 in gives
                    // 152.4 + 25.4 = 177.8 cm, shown as 177.
                    double d = settings.feetPicker.getValue() * 30.48d;
                    settings.heightCm = settings.cmPicker.getValue() * 2.54d;
                    settings.heightCm += d;
                    settings.feetPicker.setVisibility(View.GONE);
                    settings.inchText.setVisibility(View.GONE);
                    // The cm range 90..280 is set before setValue, since a value above the inch
                    // maximum of 11 would otherwise be clamped.
                    settings.cmPicker.setMinValue(90);
                    settings.cmPicker.setMaxValue(280);
                    settings.cmPicker.setValue((int) settings.heightCm);
                    return;
                } else if (oldVal != 0 || newVal != 1) {
                    return;
                } else {
                    double value = settings.cmPicker.getValue();
                    settings.heightCm = value;
                    // 177 cm rounds to 70 in, which is 5 ft 10 in, and 152 cm to 60 in, 5 ft 0 in.
                    // Feet are limited to 3..8 and inches to 0..11.
                    int totalInches = (int) Math.round(value * 0.393701d);
                    settings.heightFeet = totalInches / 12;
                    settings.heightInches = totalInches % 12;
                    settings.inchText.setVisibility(View.VISIBLE);
                    settings.feetPicker.setVisibility(View.VISIBLE);
                    settings.feetPicker.setMinValue(3);
                    settings.feetPicker.setMaxValue(8);
                    settings.feetPicker.setValue(settings.heightFeet);
                    settings.cmPicker.setMinValue(0);
                    settings.cmPicker.setMaxValue(11);
                    settings.cmPicker.setValue(settings.heightInches);
                    return;
                }
            }
            case 1: {
                Settings settings = (Settings) owner;
                int kilos;
                // Switching the weight unit: 1 -> 0 converts kg to lb, 0 -> 1 converts back
                if (oldVal == 1 && newVal == 0) {
                    double value = settings.kiloPicker.getValue();
                    settings.weightKg = value;
                    // 66..441 lb matches the kg range 30..200 (30 * 2.20462 = 66, 200 * 2.20462 =
                    // 441). 70 kg becomes 154 lb.
                    settings.kiloPicker.setMinValue(66);
                    settings.kiloPicker.setMaxValue(441);
                    int pounds = (int) (value * 2.20462d);
                    settings.kiloPicker.setValue(pounds);
                    return;
                } else if (oldVal != 0 || newVal != 1) {
                    return;
                } else {
                    // 154 lb * 0.453592 = 69.85 rounds to 70 kg. Min is set to 30 before max 200,
                    // then the value is set inside the new range.
                    settings.weightKg = settings.kiloPicker.getValue() * 0.453592d;
                    kilos = (int) Math.round(settings.weightKg);
                    settings.kiloPicker.setMinValue(30);
                }
                settings.kiloPicker.setMaxValue(200);
                settings.kiloPicker.setValue(kilos);
                return;
            }
            default: {
                EditStepsDialogData editStepsDialogData = (EditStepsDialogData) owner;
                NumberPicker datePicker = editStepsDialogData.dayPicker;
                // In any other month the day maximum comes from App.getDaysInMonth(newVal, year).
                int year = editStepsDialogData.year;
                // The current month is limited to today's date
                datePicker.setMaxValue(newVal == editStepsDialogData.month ? editStepsDialogData.day : App.getDaysInMonth(newVal, year));
                return;
            }
        }
    }
}
