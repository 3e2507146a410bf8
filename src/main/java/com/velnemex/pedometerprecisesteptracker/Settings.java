/*
 * Shows the step tracker's settings screen. onCreate loads each control's starting state from
 * App.preferences, and saveSettings writes the edited values back and then restarts MainActivity;
 * the toolbar home item calls saveSettings. Each choice button is paired with a modal
 * ListPopupWindow whose list holds the options other than the one the button shows. The fill
 * methods rebuild those lists from the button's current text, so a button's label must be set
 * before its fill method runs for the list to be right. Height and weight each use a value picker
 * plus a unit picker, and one picker is shared between centimetres and inches. Every preference
 * read and write sits in its own try block, so a thrown exception keeps that value's default or
 * skips that one write.
 */
package com.velnemex.pedometerprecisesteptracker;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import app.ui.BackPressedCallback;
import app.ui.SettingsClickListener;
import app.ui.SettingsItemClickListener;
import app.ui.NumberPickerChangeListener;

import navigation.ScreenTransitions;

public class Settings extends AppCompatActivity {
    /**
     * Whole-feet picker, limited to 3..8 in onCreate. It is hidden when the stored height unit is
     * centimetres.
     */
    public NumberPicker feetPicker;
    /**
     * Holds inches (0..11) when the height unit picker is at 1, or whole centimetres (90..280)
     * when it is at 0. saveSettings reads it according to that unit picker.
     */
    public NumberPicker cmPicker;
    public NumberPicker heightUnitsPicker;
    public NumberPicker kiloPicker;
    public NumberPicker weightUnitsPicker;
    public TextView inchText;
    public TextView stepGoalText;
    public Button setStepsButton;
    public Button stepSizeButton;
    public Button sensitivityButton;
    public Button languageButton;
    public Button distanceUnitButton;
    public Button targetTypeButton;
    public Button avgOfButton;
    public Button modeButton;
    public Button backgroundPermissionButton;
    /**
     * Loaded from the "THLD" preference. Only 0.4, 0.5 and 0.64 map to a step size label in
     * onCreate.
     */
    public float threshold;
    public ListPopupWindow stepsPopup;
    public ListPopupWindow stepSizePopup;
    public ListPopupWindow sensitivityPopup;
    public ListPopupWindow languagePopup;
    public ListPopupWindow distanceUnitPopup;
    public ListPopupWindow targetTypePopup;
    public ListPopupWindow avgOfPopup;
    public ListPopupWindow modePopup;
    public Switch targetAudioSwitch;
    public Switch darkThemeSwitch;
    public Switch noteMsgSwitch;
    public Switch powerOffWarningSwitch;
    /**
     * Backs the goal popup. Its contents follow the target type: refreshTargetType swaps it
     * between the step, calorie and time goal lists.
     */
    public final ArrayList goalItems = new ArrayList<String>();
    public final ArrayList targetTypeItems = new ArrayList<String>();
    public final ArrayList modeItems = new ArrayList<String>();
    public final ArrayList stepSizeItems = new ArrayList<String>();
    public final ArrayList languageItems = new ArrayList<String>();
    public final ArrayList avgOfItems = new ArrayList<String>();
    public final ArrayList distanceUnitItems = new ArrayList<String>();
    public final ArrayList sensitivityItems = new ArrayList<String>();
    /**
     * These defaults are overwritten in saveSettings before anything is stored.
     */
    public double heightCm = 162.0;
    public double weightKg = 75.0;
    public int heightFeet = 5;
    public int heightInches = 6;
    /**
     * The height unit picker's value indexes this array and is stored as HEIGHT_UNIT_POS: 0 is
     * centimetres, 1 is feet and inches.
     */
    public final String[] heightUnitNames = {"cm", "ft+in"};
    /**
     * Index 0 is pounds and 1 is kilograms, the same positions stored as WEIGHT_UNIT_POS.
     */
    public final String[] weightUnitNames = {"lbs", "Kg"};

    // Splits a height in cm into the feet picker and the inch picker (0..11)
    public final void setHeightFeetInches(float newCm) {
        double cm = newCm;
        // Round to whole inches, then split them into feet and inches. Example: 162 cm is 63.8 in,
        // so 64 in gives 5 ft 4 in; 152 cm (5 ft 0 in stored as whole cm) gives 60 in, 5 ft 0 in.
        int totalInches = (int) Math.round(cm * 0.393701);
        int feet = totalInches / 12;
        int inches = totalInches % 12;
        this.feetPicker.setValue(feet);
        // The inch range is reset on every call because the same picker holds centimetres in cm
        // mode. In that mode onCreate sets the 90..280 range after calling this.
        this.cmPicker.setMinValue(0);
        this.cmPicker.setMaxValue(11);
        this.cmPicker.setValue(inches);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // getSupportActionBar gives null when the theme supplies no action bar. In that case the
        // title and up arrow setup is skipped.
        WindowDecorActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Show the settings title and the home-as-up arrow on the toolbar
            String title = getString(R.string.settingsTitle);
            // The title is always stored, but it is pushed onto the toolbar view only while
            // DISPLAY_SHOW_TITLE is set in the option mask.
            ToolbarWidgetWrapper toolbarWrapper = (ToolbarWidgetWrapper) ab.mDecorToolbar;
            toolbarWrapper.mTitleSet = true;
            toolbarWrapper.mTitle = title;
            if ((toolbarWrapper.mDisplayOpts & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                Toolbar toolbar = toolbarWrapper.mToolbar;
                toolbar.setTitle(title);
                if (toolbarWrapper.mTitleSet) {
                    // Also sets the toolbar root view's accessibility pane title to the same text.
                    ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                }
            }
            ToolbarWidgetWrapper homeWrapper = (ToolbarWidgetWrapper) ab.mDecorToolbar;
            int displayOptions = homeWrapper.mDisplayOpts;
            ab.mDisplayHomeAsUpSet = true;
            // Clearing the bit and then or-ing it back in turns DISPLAY_HOME_AS_UP on and leaves
            // every other display flag as it was.
            homeWrapper.setDisplayOptions((displayOptions & ~ActionBar.DISPLAY_HOME_AS_UP) | ActionBar.DISPLAY_HOME_AS_UP);
            ToolbarWidgetWrapper upWrapper = (ToolbarWidgetWrapper) getSupportActionBar().mDecorToolbar;
            // Same pattern for DISPLAY_SHOW_HOME. mDisplayOpts is read after the previous call, so
            // the home-as-up bit set there is kept.
            upWrapper.setDisplayOptions((upWrapper.mDisplayOpts & ~ActionBar.DISPLAY_SHOW_HOME) | ActionBar.DISPLAY_SHOW_HOME);
        }
        this.feetPicker = findViewById(R.id.numberPickerMeter);
        this.cmPicker = findViewById(R.id.numberPickerCm);
        this.inchText = findViewById(R.id.textViewInch);
        this.heightUnitsPicker = findViewById(R.id.numberPickerHeightUnits);
        this.kiloPicker = findViewById(R.id.numberPickerKilo);
        this.weightUnitsPicker = findViewById(R.id.numberPickerWeightUnits);
        this.backgroundPermissionButton = findViewById(R.id.btnBackgroundPermission);
        // If the read throws, the 0.5 default stands. Each preference read below uses the same
        // fallback.
        float savedThreshold = 0.5f;
        try {
            savedThreshold = App.preferences.getFloat("THLD", 0.5f);
        } catch (Exception e) {
        }
        this.threshold = savedThreshold;
        this.setStepsButton = findViewById(R.id.setStepsButton);
        this.stepSizeButton = findViewById(R.id.setStepSizeBtn);
        this.sensitivityButton = findViewById(R.id.setSensitivityBtn);
        this.languageButton = findViewById(R.id.setLanguageButton);
        this.distanceUnitButton = findViewById(R.id.btnDistanceUnit);
        this.modeButton = findViewById(R.id.btnSetMode);
        this.targetTypeButton = findViewById(R.id.btnSetTargetType);
        this.stepsPopup = new ListPopupWindow(this);
        this.sensitivityPopup = new ListPopupWindow(this);
        this.languagePopup = new ListPopupWindow(this);
        this.distanceUnitPopup = new ListPopupWindow(this);
        this.modePopup = new ListPopupWindow(this);
        this.targetTypePopup = new ListPopupWindow(this);
        this.stepSizePopup = new ListPopupWindow(this);
        this.avgOfPopup = new ListPopupWindow(this);
        this.targetAudioSwitch = findViewById(R.id.switchTargetCompleteAudio);
        this.darkThemeSwitch = findViewById(R.id.switchDarkTheme);
        this.noteMsgSwitch = findViewById(R.id.switchNoteMsg);
        this.powerOffWarningSwitch = findViewById(R.id.switchPowerOffWarning);
        this.stepGoalText = findViewById(R.id.textViewStepGoal);
        this.avgOfButton = findViewById(R.id.btnAvgOf);
        // Starts the goal list with step goals. refreshTargetType later rebuilds it for the stored
        // target type.
        fillStepGoals();
        // Exact float comparison: only stored values of exactly 0.4, 0.5 or 0.64 give small,
        // medium or large. Any other value leaves the text the layout gave the button.
        float f = this.threshold;
        if (f == 0.4f) {
            this.stepSizeButton.setText(getString(R.string.small));
        } else if (f == 0.5f) {
            this.stepSizeButton.setText(getString(R.string.medium));
        } else if (f == 0.64f) {
            this.stepSizeButton.setText(getString(R.string.large));
        }
        // Runs after the step size label is set, so the shown size is removed from the options.
        // Example: a threshold of 0.5 shows medium, and the popup then lists small and large.
        fillStepSizeItems();
        // These three run before their buttons get labels from preferences, so at this point they
        // remove whatever text the layout gave those buttons.
        fillSensitivityItems();
        fillLanguages();
        fillDistanceUnits();
        // Registered with this activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, true, 2));
        boolean audioChoice = false;
        try {
            audioChoice = App.preferences.getBoolean("TARGET_COMPLETE_AUDIO_CHOICE", false);
        } catch (Exception e) {
        }
        this.targetAudioSwitch.setChecked(audioChoice);
        boolean darkMode = false;
        try {
            darkMode = App.preferences.getBoolean("KEY_DARK_MODE_ENABLED", false);
        } catch (Exception e) {
        }
        this.darkThemeSwitch.setChecked(darkMode);
        // Of the four switches, only this one gets a click listener here. saveSettings reads the
        // checked state of all four.
        this.darkThemeSwitch.setOnClickListener(new SettingsClickListener(this, 0));
        // These switches are checked when the message or warning is turned off
        boolean pocketMsg = true;
        try {
            pocketMsg = App.preferences.getBoolean("KEY_PHONE_IN_POCKET_MSG", true);
        } catch (Exception e) {
        }
        // Inverted: the stored default true, message shown, leaves the switch unchecked.
        this.noteMsgSwitch.setChecked(!pocketMsg);
        boolean powerOffWarning = true;
        try {
            powerOffWarning = App.preferences.getBoolean("KEY_POWER_OFF_WARNING", true);
        } catch (Exception e) {
        }
        this.powerOffWarningSwitch.setChecked(!powerOffWarning);
        this.heightUnitsPicker.setMinValue(0);
        this.heightUnitsPicker.setMaxValue(1);
        // Starts at ft+in. A stored unit of 0 switches it to centimetres further down.
        this.heightUnitsPicker.setValue(1);
        this.heightUnitsPicker.setDisplayedValues(this.heightUnitNames);
        // The feet range is set before setHeightFeetInches gives the picker its value.
        this.feetPicker.setMinValue(3);
        this.feetPicker.setMaxValue(8);
        float height;
        try {
            // App.height is the fallback both when the key is missing and when the read throws.
            height = App.preferences.getFloat("HEIGHT", App.height);
        } catch (Exception e) {
            height = App.height;
        }
        // Runs in every case, so the feet picker gets a value and the shared picker gets its 0..11
        // inch range. The cm branch below then replaces that range.
        setHeightFeetInches(height);
        int heightUnitPos = 1;
        try {
            heightUnitPos = App.preferences.getInt("HEIGHT_UNIT_POS", 1);
        } catch (Exception e) {
        }
        // Unit 1 repeats the feet and inch split, and unit 0 switches to centimetres. Any other
        // stored value keeps the feet and inch state from the call above, with the unit picker at
        // 1.
        if (heightUnitPos != 0) {
            if (heightUnitPos == 1) {
                this.heightUnitsPicker.setValue(1);
                setHeightFeetInches(height);
            }
        } else {
            this.heightUnitsPicker.setValue(0);
            // The range is widened before setValue, because the 0..11 inch range from
            // setHeightFeetInches is still in place and could not hold a height such as 162.
            this.cmPicker.setMinValue(90);
            this.cmPicker.setMaxValue(280);
            // The cast truncates, so a stored 162.9 shows as 162.
            this.cmPicker.setValue((int) height);
            // Hiding the feet picker and the inch label leaves the single shared picker showing
            // centimetres.
            this.feetPicker.setVisibility(View.GONE);
            this.inchText.setVisibility(View.GONE);
        }
        this.weightUnitsPicker.setMinValue(0);
        this.weightUnitsPicker.setMaxValue(1);
        this.weightUnitsPicker.setDisplayedValues(this.weightUnitNames);
        int weightUnitPos = 1;
        try {
            weightUnitPos = App.preferences.getInt("WEIGHT_UNIT_POS", 1);
        } catch (Exception e) {
        }
        // Position 0 shows pounds: the stored kilograms are converted and truncated. Example: 75
        // kg times 2.20462 is 165.35, shown as 165 within the 66..441 range.
        if (weightUnitPos == 0) {
            this.weightUnitsPicker.setValue(0);
            this.kiloPicker.setMinValue(66);
            this.kiloPicker.setMaxValue(441);
            float weight;
            try {
                weight = App.preferences.getFloat("WEIGHT", App.weight);
            } catch (Exception e) {
                weight = App.weight;
            }
            this.kiloPicker.setValue((int) (weight * 2.20462));
        } else {
            // Any stored position other than 0 is treated as kilograms, with range 30..200 and the
            // stored value truncated.
            this.weightUnitsPicker.setValue(1);
            this.kiloPicker.setMinValue(30);
            this.kiloPicker.setMaxValue(200);
            float weight;
            try {
                weight = App.preferences.getFloat("WEIGHT", App.weight);
            } catch (Exception e) {
                weight = App.weight;
            }
            this.kiloPicker.setValue((int) weight);
        }
        // The button is used only if it was found. When App.isBatteryRestricted returns false it
        // is hidden and gets no listener.
        if (this.backgroundPermissionButton != null) {
            if (!App.isBatteryRestricted(this)) {
                this.backgroundPermissionButton.setVisibility(View.GONE);
            } else {
                this.backgroundPermissionButton.setOnClickListener(new SettingsClickListener(this, 9));
            }
        }
        this.heightUnitsPicker.setOnValueChangedListener(new NumberPickerChangeListener(0, this));
        this.weightUnitsPicker.setOnValueChangedListener(new NumberPickerChangeListener(1, this));
        // Shows App.getTarget() as plain digits. refreshTargetType later writes the same value
        // again.
        this.setStepsButton.setText(String.valueOf(App.getTarget()));
        String language = "English";
        try {
            language = App.preferences.getString("LANG", "English");
        } catch (Exception e) {
        }
        this.languageButton.setText(language);
        int sampleSize = 80;
        try {
            sampleSize = App.preferences.getInt("SMPL_SIZE", 80);
        } catch (Exception e) {
        }
        // A stored sample size of 60 shows high and 100 shows low. Any other value, including the
        // default 80, shows normal.
        if (sampleSize == 60) {
            this.sensitivityButton.setText(getResources().getString(R.string.high));
        } else if (sampleSize == 100) {
            this.sensitivityButton.setText(getResources().getString(R.string.low));
        } else {
            this.sensitivityButton.setText(getResources().getString(R.string.normal));
        }
        String distanceUnit = "KiloMeter";
        try {
            distanceUnit = App.preferences.getString("KEY_DISTANCE_UNIT", "KiloMeter");
        } catch (Exception e) {
        }
        // saveSettings stores this button's own text, so both the default "KiloMeter" and the
        // localized km string count as kilometres. Any other text, such as the localized mile
        // string, shows mile.
        if (!distanceUnit.equals("KiloMeter") && !distanceUnit.equals(getString(R.string.km))) {
            this.distanceUnitButton.setText(getString(R.string.mile));
        } else {
            this.distanceUnitButton.setText(getString(R.string.km));
        }
        // The earlier calls ran before the sensitivity, language and distance unit labels were set.
        // These calls re-add any missing entries and then remove the label now shown.
        fillSensitivityItems();
        fillLanguages();
        fillDistanceUnits();
        // When the mode button is missing, returning here skips all later setup: target type,
        // every popup adapter, all item and button listeners, and the unlockable rows.
        if (this.modeButton == null) {
            return;
        }
        boolean pocketMode = true;
        try {
            pocketMode = App.preferences.getBoolean("KEY_MODE", true);
        } catch (Exception e) {
        }
        // KEY_MODE true, the default, means pocket. saveSettings writes it back by comparing the
        // button text with the pocket string.
        if (pocketMode) {
            this.modeButton.setText(getString(R.string.pocket));
        } else {
            this.modeButton.setText(getString(R.string.hand));
        }
        // Target types 0..3 are steps, calories, distance and time, the same codes saveSettings
        // writes to KEY_TARGET_TYPE. Any other value leaves the layout's text.
        int targetType = App.getTargetType();
        if (targetType == 0) {
            this.targetTypeButton.setText(getString(R.string.steps));
        } else if (targetType == 1) {
            this.targetTypeButton.setText(getString(R.string.cal));
        } else if (targetType == 2) {
            this.targetTypeButton.setText(getString(R.string.dist));
        } else if (targetType == 3) {
            this.targetTypeButton.setText(getString(R.string.time));
        }
        // Must follow the label above, so that the current type is dropped from the options and
        // the goal list and heading match that type.
        refreshTargetType();
        // Also needs the mode label set first, since it offers only the other mode.
        fillModeItems();
        int avgOfValue = 0;
        try {
            avgOfValue = App.preferences.getInt("KEY_AVG_OF_VALUE", 0);
        } catch (Exception e) {
        }
        // Uses the same 0..3 codes as the target type. Any other stored value leaves the layout's
        // text.
        if (avgOfValue == 0) {
            this.avgOfButton.setText(getString(R.string.steps));
        } else if (avgOfValue == 1) {
            this.avgOfButton.setText(getString(R.string.cal));
        } else if (avgOfValue == 2) {
            this.avgOfButton.setText(getString(R.string.dist));
        } else if (avgOfValue == 3) {
            this.avgOfButton.setText(getString(R.string.time));
        }
        // Runs after the label is set, so the shown type is dropped from the average options.
        fillAvgOfItems();
        // Every popup uses the same row layout, is anchored below its button and is modal. Heights
        // are given in dp and converted by App.dpToPx. The two 56 dp popups back lists that hold a
        // single entry once their button labels are set.
        this.avgOfPopup.setAdapter(new ArrayAdapter(this, R.layout.spin_items_common, R.id.textViewSpinItemsCommon, this.avgOfItems));
        this.avgOfPopup.setAnchorView(this.avgOfButton);
        this.avgOfPopup.setHeight(App.dpToPx(this, 162.0f));
        this.avgOfPopup.setModal(true);
        this.modePopup.setAdapter(new ArrayAdapter(this, R.layout.spin_items_common, R.id.textViewSpinItemsCommon, this.modeItems));
        this.modePopup.setAnchorView(this.modeButton);
        this.modePopup.setHeight(App.dpToPx(this, 56.0f));
        this.modePopup.setModal(true);
        this.targetTypePopup.setAdapter(new ArrayAdapter(this, R.layout.spin_items_common, R.id.textViewSpinItemsCommon, this.targetTypeItems));
        this.targetTypePopup.setAnchorView(this.targetTypeButton);
        this.targetTypePopup.setHeight(App.dpToPx(this, 162.0f));
        this.targetTypePopup.setModal(true);
        this.distanceUnitPopup.setAdapter(new ArrayAdapter(this, R.layout.spin_items_common, R.id.textViewSpinItemsCommon, this.distanceUnitItems));
        this.distanceUnitPopup.setAnchorView(this.distanceUnitButton);
        this.distanceUnitPopup.setHeight(App.dpToPx(this, 56.0f));
        this.distanceUnitPopup.setModal(true);
        this.languagePopup.setAdapter(new ArrayAdapter(this, R.layout.spin_items_common, R.id.textViewSpinItemsCommon, this.languageItems));
        this.languagePopup.setAnchorView(this.languageButton);
        this.languagePopup.setHeight(App.dpToPx(this, 162.0f));
        this.languagePopup.setModal(true);
        this.stepSizePopup.setAdapter(new ArrayAdapter(this, R.layout.spin_items_common, R.id.textViewSpinItemsCommon, this.stepSizeItems));
        this.stepSizePopup.setAnchorView(this.stepSizeButton);
        this.stepSizePopup.setHeight(App.dpToPx(this, 110.0f));
        this.stepSizePopup.setModal(true);
        // The goal popup is the tallest because its list can hold 50 step goals.
        this.stepsPopup.setAdapter(new ArrayAdapter(this, R.layout.spin_items_common, R.id.textViewSpinItemsCommon, this.goalItems));
        this.stepsPopup.setAnchorView(this.setStepsButton);
        this.stepsPopup.setHeight(App.dpToPx(this, 333.0f));
        this.stepsPopup.setModal(true);
        this.sensitivityPopup.setAdapter(new ArrayAdapter(this, R.layout.spin_items_common, R.id.textViewSpinItemsCommon, this.sensitivityItems));
        this.sensitivityPopup.setAnchorView(this.sensitivityButton);
        this.sensitivityPopup.setHeight(App.dpToPx(this, 120.0f));
        this.sensitivityPopup.setModal(true);
        // Each popup gets its own integer code for the shared item listener class, 0 to 7. The
        // buttons get separate click codes 1 to 8, and the dark theme switch (0) and the battery
        // button (9) use the rest.
        this.avgOfPopup.setOnItemClickListener(new SettingsItemClickListener(this, 2));
        this.sensitivityPopup.setOnItemClickListener(new SettingsItemClickListener(this, 3));
        this.stepSizePopup.setOnItemClickListener(new SettingsItemClickListener(this, 4));
        this.stepsPopup.setOnItemClickListener(new SettingsItemClickListener(this, 5));
        this.languagePopup.setOnItemClickListener(new SettingsItemClickListener(this, 6));
        this.distanceUnitPopup.setOnItemClickListener(new SettingsItemClickListener(this, 7));
        this.targetTypePopup.setOnItemClickListener(new SettingsItemClickListener(this, 0));
        this.modePopup.setOnItemClickListener(new SettingsItemClickListener(this, 1));
        this.avgOfButton.setOnClickListener(new SettingsClickListener(this, 1));
        this.distanceUnitButton.setOnClickListener(new SettingsClickListener(this, 2));
        this.targetTypeButton.setOnClickListener(new SettingsClickListener(this, 3));
        this.modeButton.setOnClickListener(new SettingsClickListener(this, 4));
        this.setStepsButton.setOnClickListener(new SettingsClickListener(this, 5));
        this.languageButton.setOnClickListener(new SettingsClickListener(this, 6));
        this.stepSizeButton.setOnClickListener(new SettingsClickListener(this, 7));
        this.sensitivityButton.setOnClickListener(new SettingsClickListener(this, 8));
        // The completion sound, dark theme and note rows are only ever made visible here, never
        // hidden, and only when their preference or App check is true.
        if (App.isTargetCompleteAchieved()) {
            LinearLayout soundsLayout = findViewById(R.id.linearLayoutSounds);
            if (soundsLayout != null) {
                soundsLayout.setVisibility(View.VISIBLE);
            }
        }
        boolean darkThemeAchieved = false;
        try {
            darkThemeAchieved = App.preferences.getBoolean("KEY_DARK_THEME_ACHVD", false);
        } catch (Exception e) {
        }
        if (darkThemeAchieved) {
            LinearLayout darkThemeLayout = findViewById(R.id.linearLayoutSwitchDarkTheme);
            if (darkThemeLayout != null) {
                darkThemeLayout.setVisibility(View.VISIBLE);
            }
        }
        boolean disableNote = false;
        try {
            disableNote = App.preferences.getBoolean("KEY_DISABLE_NOTE", false);
        } catch (Exception e) {
        }
        if (disableNote) {
            LinearLayout disableNoteLayout = findViewById(R.id.linearLayoutSettingsDisableNote);
            if (disableNoteLayout != null) {
                disableNoteLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        App.refreshActivity(this);
        // Repeats the three reveal checks from onCreate, so a row unlocked while this screen was
        // away is shown on return. None of them hides a row.
        boolean darkThemeAchieved = false;
        try {
            darkThemeAchieved = App.preferences.getBoolean("KEY_DARK_THEME_ACHVD", false);
        } catch (Exception e) {
        }
        if (darkThemeAchieved) {
            LinearLayout darkThemeLayout = findViewById(R.id.linearLayoutSwitchDarkTheme);
            if (darkThemeLayout != null) {
                darkThemeLayout.setVisibility(View.VISIBLE);
            }
        }
        if (App.isTargetCompleteAchieved()) {
            LinearLayout soundsLayout = findViewById(R.id.linearLayoutSounds);
            if (soundsLayout != null) {
                soundsLayout.setVisibility(View.VISIBLE);
            }
        }
        boolean disableNote = false;
        try {
            disableNote = App.preferences.getBoolean("KEY_DISABLE_NOTE", false);
        } catch (Exception e) {
        }
        if (disableNote) {
            LinearLayout disableNoteLayout = findViewById(R.id.linearLayoutSettingsDisableNote);
            if (disableNoteLayout != null) {
                disableNoteLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void saveSettings() {
        // Unit 1 means the shared picker holds inches. Example: 5 ft 4 in is 5 × 30.48 + 4 × 2.54
        // = 152.4 + 10.16 = 162.56 cm.
        if (this.heightUnitsPicker.getValue() == 1) {
            double feetCm = this.feetPicker.getValue() * 30.48;
            this.heightCm = this.cmPicker.getValue() * 2.54 + feetCm;
        } else {
            this.heightCm = (double) this.cmPicker.getValue();
        }
        // Unit 1 takes kilograms as shown. Unit 0 converts pounds and rounds. Example: 165 lb
        // times 0.453592 is 74.84, which rounds to 75.
        if (this.weightUnitsPicker.getValue() == 1) {
            this.weightKg = (double) this.kiloPicker.getValue();
        } else {
            this.weightKg = (int) Math.round(this.kiloPicker.getValue() * 0.453592d);
        }
        // Mode comes from the button text, so any text other than the localized pocket string
        // saves false, which is hand.
        boolean pocketMode = this.modeButton.getText().toString().equals(getString(R.string.pocket));
        try {
            App.preferences.edit().putBoolean("KEY_MODE", pocketMode).apply();
        } catch (Exception e) {
        }
        try {
            App.preferences.edit().putInt("HEIGHT_UNIT_POS", this.heightUnitsPicker.getValue()).apply();
        } catch (Exception e) {
        }
        try {
            App.preferences.edit().putInt("WEIGHT_UNIT_POS", this.weightUnitsPicker.getValue()).apply();
        } catch (Exception e) {
        }
        try {
            // Height and weight are cut to whole numbers before being stored, so 162.56 cm is
            // saved as 162. App.height and App.weight are updated only if the write before them
            // did not throw.
            App.preferences.edit().putFloat("HEIGHT", (float) ((int) this.heightCm)).apply();
            App.height = (float) ((int) this.heightCm);
        } catch (Exception e) {
        }
        try {
            App.preferences.edit().putFloat("WEIGHT", (float) ((int) this.weightKg)).apply();
            App.weight = (float) ((int) this.weightKg);
        } catch (Exception e) {
        }
        boolean audioChoice = this.targetAudioSwitch.isChecked();
        try {
            App.preferences.edit().putBoolean("TARGET_COMPLETE_AUDIO_CHOICE", audioChoice).apply();
        } catch (Exception e) {
        }
        // Language is stored as the name shown on the button, and onCreate shows that name back
        // unchanged.
        String language = this.languageButton.getText().toString();
        try {
            App.preferences.edit().putString("LANG", language).apply();
        } catch (Exception e) {
        }
        // Stores the localized label, which onCreate compares with the km string on the next load.
        String distUnitText = this.distanceUnitButton.getText().toString();
        try {
            App.preferences.edit().putString("KEY_DISTANCE_UNIT", distUnitText).apply();
        } catch (Exception e) {
        }
        boolean darkMode = this.darkThemeSwitch.isChecked();
        try {
            App.preferences.edit().putBoolean("KEY_DARK_MODE_ENABLED", darkMode).apply();
        } catch (Exception e) {
        }
        try {
            // Inverted as on load: a checked switch stores false, turning the message or warning
            // off.
            App.preferences.edit().putBoolean("KEY_PHONE_IN_POCKET_MSG", !this.noteMsgSwitch.isChecked()).apply();
        } catch (Exception e) {
        }
        try {
            App.preferences.edit().putBoolean("KEY_POWER_OFF_WARNING", !this.powerOffWarningSwitch.isChecked()).apply();
        } catch (Exception e) {
        }
        // The target type is worked out from the button text. If the text matches none of the four
        // strings, KEY_TARGET_TYPE keeps its old value.
        String text = this.targetTypeButton.getText().toString();
        if (text.equals(getString(R.string.steps))) {
            try {
                App.preferences.edit().putInt("KEY_TARGET_TYPE", 0).apply();
            } catch (Exception e) {
            }
        } else if (text.equals(getString(R.string.cal))) {
            try {
                App.preferences.edit().putInt("KEY_TARGET_TYPE", 1).apply();
            } catch (Exception e) {
            }
        } else if (text.equals(getString(R.string.dist))) {
            try {
                App.preferences.edit().putInt("KEY_TARGET_TYPE", 2).apply();
            } catch (Exception e) {
            }
        } else if (text.equals(getString(R.string.time))) {
            try {
                App.preferences.edit().putInt("KEY_TARGET_TYPE", 3).apply();
            } catch (Exception e) {
            }
        }
        // MainActivity is started first. finishAffinity then finishes this activity and those
        // below it in the task that share its affinity.
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
        ScreenTransitions.afterLeave(this);
    }

    public final void fillStepGoals() {
        // Builds 50 step goals from 500 to 25000 in steps of 500. Index i - 1 always equals the
        // current size, so each add appends in order.
        this.goalItems.clear();
        for (int i = 1; i <= 50; i++) {
            this.goalItems.add(i - 1, String.valueOf(i * 500));
        }
    }

    public final void fillCalorieGoals() {
        String[] data = {"50", "100", "150", "200", "250", "300", "350", "400", "450", "500"};
        // Clearing first means the list holds only the ten calorie goals, 50 to 500, in order.
        this.goalItems.clear();
        for (int i = 0; i < data.length; i++) {
            if (!this.goalItems.contains(data[i])) {
                this.goalItems.add(data[i]);
            }
        }
    }

    public final void fillTimeGoals() {
        String[] data = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};
        // Clearing first means the list holds only the ten time goals, 10 to 100, in order.
        this.goalItems.clear();
        for (int i = 0; i < data.length; i++) {
            if (!this.goalItems.contains(data[i])) {
                this.goalItems.add(data[i]);
            }
        }
    }

    public final void fillAvgOfItems() {
        // Adds any of the four type names that are missing, then drops the one the button shows.
        // Calling it again after the label changes restores the old label and removes the new one.
        // Re-added entries go to the end, so the popup's order can shift.
        String[] data = {getString(R.string.steps), getString(R.string.cal), getString(R.string.dist), getString(R.string.time)};
        for (int i = 0; i < data.length; i++) {
            if (!this.avgOfItems.contains(data[i])) {
                this.avgOfItems.add(data[i]);
            }
        }
        this.avgOfItems.remove(this.avgOfButton.getText().toString());
    }

    public final void fillSensitivityItems() {
        String[] data = {getResources().getString(R.string.low), getResources().getString(R.string.normal), getResources().getString(R.string.high)};
        for (int i = 0; i < data.length; i++) {
            if (!this.sensitivityItems.contains(data[i])) {
                this.sensitivityItems.add(data[i]);
            }
        }
        // Same add-then-remove pattern. Example: with normal on the button, the list is low and
        // high.
        this.sensitivityItems.remove(this.sensitivityButton.getText().toString());
    }

    public final void fillDistanceUnits() {
        String[] data = {getString(R.string.km), getString(R.string.mile)};
        for (int i = 0; i < data.length; i++) {
            if (!this.distanceUnitItems.contains(data[i])) {
                this.distanceUnitItems.add(data[i]);
            }
        }
        // With two units, the list keeps only the unit the button does not show, as long as the
        // button text matches one of the two strings.
        this.distanceUnitItems.remove(this.distanceUnitButton.getText().toString());
    }

    public final void fillStepSizeItems() {
        String[] data = {getResources().getString(R.string.small), getResources().getString(R.string.medium), getResources().getString(R.string.large)};
        for (int i = 0; i < data.length; i++) {
            if (!this.stepSizeItems.contains(data[i])) {
                this.stepSizeItems.add(data[i]);
            }
        }
        // Example: after onCreate labels a 0.4 threshold small, the list is medium and large.
        this.stepSizeItems.remove(this.stepSizeButton.getText().toString());
    }

    public final void fillLanguages() {
        // These are the same names stored under LANG. Removal works only when the button text
        // equals one of them exactly; otherwise all ten stay.
        String[] data = {"English", "Hindi", "Japanese", "German", "Russian", "French", "Italian", "Indonesian", "Portuguese", "Malay"};
        for (int i = 0; i < data.length; i++) {
            if (!this.languageItems.contains(data[i])) {
                this.languageItems.add(data[i]);
            }
        }
        this.languageItems.remove(this.languageButton.getText().toString());
    }

    public final void fillModeItems() {
        if (this.modeButton == null) {
            return;
        }
        // Cleared, then given one entry: the mode the button does not show. That is hand when the
        // button shows pocket, and pocket otherwise.
        this.modeItems.clear();
        this.modeItems.add(this.modeButton.getText().toString().equals(getString(R.string.pocket)) ? getString(R.string.hand) : getString(R.string.pocket));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than home is reported as handled without doing anything.
        if (item.getItemId() != android.R.id.home) {
            return true;
        }
        // Saving also restarts MainActivity and finishes this screen, so the home arrow never
        // returns here directly.
        saveSettings();
        return true;
    }

    public final void refreshTargetType() {
        String[] data = {getString(R.string.steps), getString(R.string.cal), getString(R.string.dist), getString(R.string.time)};
        for (int i = 0; i < data.length; i++) {
            if (!this.targetTypeItems.contains(data[i])) {
                this.targetTypeItems.add(data[i]);
            }
        }
        String targetString = this.targetTypeButton.getText().toString();
        // Drops the current type, so the popup offers the other three.
        this.targetTypeItems.remove(targetString);
        if (targetString.equals(getString(R.string.steps))) {
            fillStepGoals();
            this.stepGoalText.setText(getString(R.string.step_goal));
        } else if (targetString.equals(getString(R.string.dist))) {
            fillStepGoals();
            this.stepGoalText.setText(getString(R.string.distance_goal));
        } else if (targetString.equals(getString(R.string.cal))) {
            fillCalorieGoals();
            this.stepGoalText.setText(getString(R.string.calorie_goal));
        } else if (targetString.equals(getString(R.string.time))) {
            fillTimeGoals();
            this.stepGoalText.setText(getString(R.string.time_goal));
        }
        // The goal itself is unchanged. It is read from App and written straight back, so the
        // button matches App.target.
        int stepGoal = App.getTarget();
        App.target = stepGoal;
        App.setTarget(stepGoal);
        this.setStepsButton.setText(stepGoal + "");
    }
}
