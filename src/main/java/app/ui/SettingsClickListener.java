/*
 * Handles taps on Settings rows by action code. Code 0 applies the dark-theme switch as the
 * default night mode. Codes 1 to 4 and 6 refresh a popup's items through the matching Settings
 * method before showing it, while 5, 7 and 8 show their popup as it is. Any other code opens an
 * explanatory bottom sheet, whose Okay button gets a DialogActionListener built with Settings, and
 * so starts the background-permission flow.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnemex.pedometerprecisesteptracker.R;
import com.velnemex.pedometerprecisesteptracker.Settings;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final Settings settings;

    public SettingsClickListener(Settings settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                boolean mode = settings.darkThemeSwitch.isChecked();
                // setDefaultNightMode applies app-wide and recreates started activities, so
                // nothing more is needed here for the theme to change.
                AppCompatDelegate.setDefaultNightMode(mode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
                return;
            }
            case 1: {
                settings.fillAvgOfItems();
                settings.avgOfPopup.show();
                // break leaves the switch with nothing after it, so it ends the method just as
                // return does in the other cases.
                break;
            }
            case 2: {
                settings.fillDistanceUnits();
                settings.distanceUnitPopup.show();
                break;
            }
            case 3: {
                settings.refreshTargetType();
                settings.targetTypePopup.show();
                break;
            }
            case 4: {
                settings.fillModeItems();
                settings.modePopup.show();
                break;
            }
            case 5:
                // The steps, step-size and sensitivity popups are shown without refilling their
                // items first.
                settings.stepsPopup.show();
                return;
            case 6: {
                settings.fillLanguages();
                settings.languagePopup.show();
                break;
            }
            case 7:
                settings.stepSizePopup.show();
                return;
            case 8:
                settings.sensitivityPopup.show();
                return;
            default: {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(settings);
                bottomSheetDialog.setContentView(R.layout.bottom_sheet);
                TextView titleText = bottomSheetDialog.findViewById(R.id.textViewBottomDialogTitle);
                TextView contentText = bottomSheetDialog.findViewById(R.id.textViewBottomDialogContent);
                Button okayButton = bottomSheetDialog.findViewById(R.id.buttonBottomDialogOkay);
                // The sheet is shown only when all three views exist and the activity is not
                // finishing; otherwise it is dropped and nothing appears.
                if (titleText != null && contentText != null && okayButton != null && !settings.isFinishing()) {
                    titleText.setText(settings.getString(R.string.notePocketTitle) + ":");
                    contentText.setText("Choose 'No Restrictions'\n(If Permission list appear)");
                    // This constructor sets action 3, so Okay cancels this sheet and runs the
                    // background-permission branch of DialogActionListener.
                    okayButton.setOnClickListener(new DialogActionListener(settings, bottomSheetDialog));
                    bottomSheetDialog.show();
                    return;
                }
                return;
            }
        }
    }
}
