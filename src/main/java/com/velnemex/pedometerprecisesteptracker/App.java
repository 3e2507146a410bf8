/*
 * Static store for the pedometer's settings and per-day history in one SharedPreferences file,
 * plus the formulas that turn steps into calories, distance and active minutes. loadPreferences
 * must run first: it opens the file, copies the settings into the static fields the formulas read,
 * and applies the chosen language, which also fixes the mile label used by distanceForSteps. Day
 * entries use keys built with dateFormat, so every reader and writer of a date agrees. Each
 * preference access sits in its own try, so before loading, or with a stored value of another
 * type, reads give the default and writes are dropped.
 */
package com.velnemex.pedometerprecisesteptracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.PowerManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Shared state: one preferences file holds the settings, the flags and one steps and one minutes
 * entry per day, keyed by the dd/MM/yyyy date.
 */
public class App {
	/**
	 * Null until loadPreferences runs.
	 */
	public static SharedPreferences preferences;
	public static Calendar calendar = Calendar.getInstance();
	/**
	 * Locale.US keeps the digits ASCII whatever the UI language, so a key written under one
	 * language is found under another; 8 March 2023 gives "STEPS_08/03/2023".
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
	public static boolean reloadedWhilePaused, reloadedWhileActive, pocketNoteSeen, handNoteSeen, achvPending, achvSeenHandMode, achvSeenPocketMode, newAchvUnlock;
	public static short chartType;
	// today's active minutes
	public static int activeMinutes;
	/**
	 * Daily step goal; it mirrors KEY_TARGET_STEPS once loaded or set.
	 */
	public static int target = 6000;
	// accelerometer samples per window (SMPL_SIZE)
	public static int sampleSize = 80;
	/**
	 * Read from THLD; the calorie, distance and minutes formulas all multiply by it.
	 */
	public static float threshold = 0.5f;
	public static float height = 170f;
	public static float weight = 70f;
	/**
	 * Not read from preferences here; it stays 1.9 unless other code changes it.
	 */
	public static double stepLength = 1.9;
	public static long stepTime, previousStepTime, activeMillis;
	private static String mileLabel;
	private static final String[] LANGUAGES = {"English", "Hindi", "Japanese", "German", "Russian", "French", "Italian", "Indonesian", "Portuguese", "Malay"};
	private static final String[] LOCALES = {"en", "hi", "ja", "de", "ru", "fr", "it", "in", "pt", "ms"};

	public static void loadPreferences(Context context) {
		preferences = context.getSharedPreferences("PreciseStepTracker", Context.MODE_PRIVATE);
		// getFloat throws ClassCastException when the key holds another type; the catch then
		// leaves the field at its previous value.
		try{threshold=preferences.getFloat("THLD",0.5f);}catch (Exception ignored){}
		try{sampleSize=preferences.getInt("SMPL_SIZE",80);}catch (Exception ignored){}
		try{height=preferences.getFloat("HEIGHT",170f);}catch (Exception ignored){}
		try{weight=preferences.getFloat("WEIGHT",70f);}catch (Exception ignored){}
		try{target=preferences.getInt("KEY_TARGET_STEPS",6000);}catch (Exception ignored){}
		String language = "English"; try{language=preferences.getString("LANG","English");}catch (Exception ignored){}
		Resources resources = context.getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		// An unknown LANG gives indexOf -1, which Math.max turns into 0, so English; "German"
		// gives index 3 and locale "de". LANGUAGES and LOCALES must keep the same length and
		// order.
		configuration.setLocale(new Locale(LOCALES[Math.max(0, Arrays.asList(LANGUAGES).indexOf(language))]));
		// Updates this context's resources, so strings read after this line, mileLabel included,
		// come in the chosen language.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		// Read after the locale change so it matches a unit label saved in that language.
		mileLabel = resources.getString(R.string.mile);
	}

	public static void refreshActivity(Activity activity) {
		// Only reloads settings and language; the activity is not recreated.
		loadPreferences(activity);
	}

	public static int getTargetType() {
		// Read from preferences on every call, not cached; 0 when absent.
		int targetType = 0; try{targetType=preferences.getInt("KEY_TARGET_TYPE",0);}catch (Exception ignored){}
		return targetType;
	}

	public static int getTarget() {
		return target;
	}

	public static void setTarget(int value) {
		// The field changes even if the write fails.
		target = value;
		try{preferences.edit().putInt("KEY_TARGET_STEPS",value).apply();}catch (Exception ignored){}
	}

	public static int getStepsForDate(Date date) {
		// A day with no entry reads as 0, so days never recorded and days without steps look the
		// same.
		int steps = 0; try{steps=preferences.getInt("STEPS_" + dateFormat.format(date),0);}catch (Exception ignored){}
		return steps;
	}

	public static void setStepsForDate(Date date, int steps) {
		// apply writes to disk later, but it updates the in-memory map at once, so a read straight
		// after sees the new value.
		try{preferences.edit().putInt("STEPS_" + dateFormat.format(date),steps).apply();}catch (Exception ignored){}
	}

	public static int getMinutesForDate(Date date) {
		int minutes = 0; try{minutes=preferences.getInt("MINUTES_" + dateFormat.format(date),0);}catch (Exception ignored){}
		return minutes;
	}

	public static void setMinutesForDate(Date date, int minutes) {
		try{preferences.edit().putInt("MINUTES_" + dateFormat.format(date),minutes).apply();}catch (Exception ignored){}
	}

	public static Date addDays(Date date, int days) {
		// Calendar.add carries across month and year ends, and negative days go back: 1 March 2024
		// minus 1 day is 29 February 2024.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, days);
		return c.getTime();
	}

	// month 1 to 12
	public static int getDaysInMonth(int month, int year) {
		// Calendar months count from 0, hence month - 1: (2, 2024) is February with 29 days, and
		// (2, 2023) has 28.
		return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static double caloriesBurned(int steps) {
		// With the defaults (stepLength 1.9, weight 70, threshold 0.5), 1200 steps give
		// 1.9·3·70·0.5·3.5·1200/12000 = 69.825 kcal.
		return stepLength * 3 * weight * threshold * 3.5 * steps / 12000;
	}

	// km, or miles when KEY_DISTANCE_UNIT holds the mile label
	public static double distanceForSteps(int steps) {
		// With the defaults, 1200 steps give 1.9·1200·0.5/1000 = 1.14 km, or 1.14/1.609344 ≈ 0.708
		// miles.
		double km = stepLength * steps * threshold / 1000;
		// The stored unit is compared with the localized mile label, so any other value, the
		// default included, gives kilometres.
		String unit = "KiloMeter"; try{unit=preferences.getString("KEY_DISTANCE_UNIT","KiloMeter");}catch (Exception ignored){}
		return unit.equals(mileLabel) ? km / 1.609344 : km;
	}

	// active minutes for a step count
	public static int minutesForSteps(int steps) {
		// The cast truncates: the defaults give 0.019 per step, so 1200 steps give 22.8, stored as
		// 22.
		return (int) (threshold * stepLength * 0.02 * steps);
	}

	public static boolean isAvgStats() {
		boolean b = false; try{b=preferences.getBoolean("KEY_AVG_STATS",false);}catch (Exception ignored){}
		return b;
	}

	public static boolean isMonthAverageAchieved() {
		boolean b = false; try{b=preferences.getBoolean("KEY_MONTH_AVERAGE_ACHVD",false);}catch (Exception ignored){}
		return b;
	}

	public static boolean isTargetCompleteAchieved() {
		boolean b = false; try{b=preferences.getBoolean("KEY_TARGET_COMPLETE_ACHVD",false);}catch (Exception ignored){}
		return b;
	}

	public static void setNewAchvUnlock(boolean unlock) {
		newAchvUnlock = unlock;
		try{preferences.edit().putBoolean("KEY_NEW_ACHV_UNLOCK",unlock).apply();}catch (Exception ignored){}
	}

	public static boolean isBatteryRestricted(Context context) {
		// True when the app is not exempt from battery optimisation.
		return !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName());
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
		// 26.25 + 0.5, so 26.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void restartApp(Context context) {
		// NEW_TASK lets a non-activity context start it; CLEAR_TASK removes the task's existing
		// activities first, so the new MainActivity starts alone.
		context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	// MyService is stopped, so that the new MainActivity's Today tab starts it on today's stored values.
	public static void refresh(Activity activity) {
		// activeMinutes is reset from the stored minutes before the restart, so the new screen
		// starts from saved values and not the in-memory count.
		activity.stopService(new Intent(activity, MyService.class));
		activeMinutes = getMinutesForDate(new Date());
		restartApp(activity);
		activity.finish();
	}

	public static void sendFeedbackEmail(Activity activity, String subject, String body) {
		// ACTION_SENDTO with a mailto URI offers only email apps; startActivity throws
		// ActivityNotFoundException when none is installed.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@example.com"));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(intent);
	}
}
