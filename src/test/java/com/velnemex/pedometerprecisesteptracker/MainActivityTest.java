/*
 * Robolectric tests of the app's screen flow. They cover the launcher sending a new user through
 * OneTimeSetup and the splash, the setup's notification and battery steps, the main screen's tabs,
 * dark mode and menu, the Help list, and the note sheet. setUp reloads preferences and clears the
 * two note-seen statics, so each test starts as a fresh launch. The helpers mark setup done,
 * advance the looper clock, pop recorded activity starts one at a time, and press setup's okay
 * button.
 */
package com.velnemex.pedometerprecisesteptracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		App.loadPreferences(context);
		// These statics outlive a single test, so they are cleared here so that no note counts as
		// already seen.
		App.pocketNoteSeen = false;
		App.handNoteSeen = false;
	}

	private void setupDone() {
		// Both flags are committed, so MainActivity shows the main screen instead of forwarding to
		// setup.
		App.preferences.edit().putBoolean("KEY_IS_SPLASH_DONE", true).putBoolean("KEY_ONE_TIME_SETUP", true).commit();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Intent next(Activity activity) {
		// Each call consumes one recorded start and returns null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The okay button hides itself once pressed, and 1.5 seconds of looper time lets setup's
	 * posted next step run.
	 */
	private OneTimeSetup clickSetupOkay() {
		OneTimeSetup setup = Robolectric.buildActivity(OneTimeSetup.class).setup().get();
		setup.findViewById(R.id.btnOkayOneTimeSetup).performClick();
		assertEquals(View.GONE, setup.findViewById(R.id.btnOkayOneTimeSetup).getVisibility());
		idle(1500);
		return setup;
	}

	@Test
	public void launcherReachesTheSplashOfANewUser() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// For a new user MainActivity finishes at once and starts OneTimeSetup, which in turn
		// forwards to the splash because the splash has not been done yet.
		assertTrue(main.isFinishing());
		Intent setupIntent = next(main);
		assertEquals(OneTimeSetup.class.getName(), setupIntent.getComponent().getClassName());
		OneTimeSetup setup = Robolectric.buildActivity(OneTimeSetup.class, setupIntent).setup().get();
		assertEquals(SplashActivity.class.getName(), next(setup).getComponent().getClassName());
	}

	@Test
	public void firstRunGoesThroughSplashAndSetupToSettings() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash's okay button is found by position, as the second child of the content root's
		// first child; reordering that layout would break this lookup.
		View okay = ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		((android.view.ViewGroup) okay).getChildAt(1).performClick();
		assertTrue(App.preferences.getBoolean("KEY_IS_SPLASH_DONE", false));
		assertEquals(OneTimeSetup.class.getName(), next(splash).getComponent().getClassName());

		OneTimeSetup setup = clickSetupOkay();
		// Setup asks for the notification permission with request code 101; a denial stores
		// CanShowNotify as false.
		assertEquals(101, shadowOf(setup).getLastRequestedPermission().requestCode);
		setup.onRequestPermissionsResult(101, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
		assertFalse(App.preferences.getBoolean("CanShowNotify", true));
		idle(1500);
		// After another 1.5 seconds setup asks for exemption from battery optimization for this
		// package and sets BG_PERM. Four seconds later setup is marked done and Settings opens.
		Intent battery = next(setup);
		assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", battery.getAction());
		assertEquals("package:com.example.walkapp", battery.getDataString());
		assertTrue(App.preferences.getBoolean("BG_PERM", false));
		idle(4000);
		assertTrue(App.preferences.getBoolean("KEY_ONE_TIME_SETUP", false));
		assertEquals(Settings.class.getName(), next(setup).getComponent().getClassName());
	}

	@Test
	public void setupSkipsWhatIsAlreadyAllowed() {
		App.preferences.edit().putBoolean("KEY_IS_SPLASH_DONE", true).commit();
		// With notifications already granted, setup requests no permission and goes straight to
		// the battery request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		OneTimeSetup setup = clickSetupOkay();
		assertNull(shadowOf(setup).getLastRequestedPermission());
		assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", next(setup).getAction());

		// Once the app is already exempt, a fresh setup finishes on the first click and opens
		// MainActivity.
		shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(context.getPackageName(), true);
		App.preferences.edit().remove("KEY_ONE_TIME_SETUP").commit();
		OneTimeSetup exempt = Robolectric.buildActivity(OneTimeSetup.class).setup().get();
		exempt.findViewById(R.id.btnOkayOneTimeSetup).performClick();
		assertTrue(App.preferences.getBoolean("KEY_ONE_TIME_SETUP", false));
		assertEquals(MainActivity.class.getName(), next(exempt).getComponent().getClassName());
	}

	@Test
	public void setupOpensTheBatteryListOnceExemptionCameMeanwhile() {
		App.preferences.edit().putBoolean("KEY_IS_SPLASH_DONE", true).commit();
		OneTimeSetup setup = clickSetupOkay();
		// The system's list takes the action alone, with no data.
		ComponentName list = new ComponentName("com.android.settings", "BatteryList");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(list);
		IntentFilter action = new IntentFilter("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
		action.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(list, action);
		// checkActivities(true) makes a start fail when no activity matches. Only the list
		// registered above can then resolve an intent with this action and no data.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The exemption arrives after the first click but before the permission result, so setup
		// opens the general battery list instead of the per-app request, then Settings four
		// seconds later.
		shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(context.getPackageName(), true);
		setup.onRequestPermissionsResult(101, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
		idle(1500);
		assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", next(setup).getAction());
		idle(4000);
		assertEquals(Settings.class.getName(), next(setup).getComponent().getClassName());
	}

	@Test
	public void mainScreenShowsTitleAndTabsThatShowTheirPages() {
		setupDone();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(hasText(main.getWindow().getDecorView(), context.getString(R.string.app_name)));
		assertTrue(hasText(main.getWindow().getDecorView(), context.getString(R.string.app_name_subtitle)));
		TabLayout tabs = main.findViewById(R.id.tabLayout);
		ViewPager2 pager = main.findViewById(R.id.viewPager);
		// Each page has one view found only on it, indexed like the tabs.
		int[] pageViews = {R.id.textViewStepsCount, R.id.spinnerHistoryHeader, R.id.textViewMonthYear, R.id.btnUnlock};
		String[] titles = {"Today", "Past", "Report", "Reward"};
		// Tabs are visited from last to first, so the first click moves away from page 0 and every
		// click changes the page.
		for (int tab = 3; tab >= 0; tab--) {
			assertEquals(titles[tab], ((TextView) tabs.getChildAt(tab)).getText().toString());
			tabs.getChildAt(tab).performClick();
			assertEquals(tab, pager.getCurrentItem());
			assertTrue(titles[tab], main.findViewById(pageViews[tab]).isShown());
		}
	}

	@Test
	public void darkModeAppliesTheNightResources() {
		setupDone();
		// The dark-mode preference makes MainActivity apply night resources; the report page then
		// holds a view that exists only in its night layout.
		App.preferences.edit().putBoolean("KEY_DARK_MODE_ENABLED", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(Configuration.UI_MODE_NIGHT_YES, main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
		((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(2);
		assertNotNull(main.findViewById(R.id.buttonStepsChartNight));
		// The default night mode is process-wide, so it is set back to day mode for later tests.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
	}

	@Test
	public void menuOpensSettingsHelpShareAndFeedback() {
		setupDone();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.settings);
		assertEquals(Settings.class.getName(), next(main).getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.help);
		assertEquals(Help.class.getName(), next(main).getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.share);
		Intent share = next(main);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The share text ends with the store id query for this package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.example.walkapp"));

		// Opening the share item leaves MainActivity finishing, so a new one is built for the
		// feedback checks.
		assertTrue(main.isFinishing());

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.feedback);
		// Feedback stays locked, showing only a toast, until KEY_FEEDBACK_MENU_ITEM is set.
		assertEquals(context.getString(R.string.quoteLocked), ShadowToast.getTextOfLatestToast());
		App.preferences.edit().putBoolean("KEY_FEEDBACK_MENU_ITEM", true).commit();
		shadowOf(main).clickMenuItem(R.id.feedback);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		Button submit = sheet.findViewById(R.id.btnSubmit);
		// Submitting with an empty text keeps the sheet open and starts nothing.
		submit.performClick();
		assertTrue(sheet.isShowing());
		assertNull(next(main));
		((EditText) sheet.findViewById(R.id.editTextFeedback)).setText("More charts please");
		submit.performClick();
		assertFalse(sheet.isShowing());
		Intent mail = next(main);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("More charts please", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void helpListsTheTopicsAndOpensOne() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		ExpandableListView list = (ExpandableListView) ((android.view.ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		// Ten help topics; the first topic's child row shows helpItem1Part2.
		assertEquals(10, list.getExpandableListAdapter().getGroupCount());
		list.expandGroup(0);
		View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		assertEquals(context.getString(R.string.helpItem1Part2), ((TextView) child.findViewById(R.id.expandedListItem)).getText().toString());
		// the topic's icon starts clear of the expand arrow
		assertEquals(App.dpToPx(context, 40), list.getExpandableListAdapter().getGroupView(0, false, null, list).getPaddingStart());
	}

	@Test
	public void backFromHelpBringsMainBack() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		// Back from Help starts MainActivity explicitly and finishes Help.
		help.onBackPressed();
		assertEquals(MainActivity.class.getName(), next(help).getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void noteSheetShowsUntilOkayAndGivesWayToAPendingAchievement() {
		setupDone();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On the first launch after setup, the sheet that appears is the pocket note. Its okay
		// button dismisses it and sets pocketNoteSeen.
		Dialog note = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) note.findViewById(R.id.textViewBottomDialogTitle)).getText().toString().contains(context.getString(R.string.pocket)));
		note.findViewById(R.id.buttonBottomDialogOkay).performClick();
		assertFalse(note.isShowing());
		assertTrue(App.pocketNoteSeen);
		assertNotNull(main);

		App.pocketNoteSeen = false;
		// With a new achievement pending, the next launch shows the achievement sheet, recognised
		// by its close view, rather than the note.
		App.preferences.edit().putBoolean("KEY_NEW_ACHV_UNLOCK", true).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.imageViewAchvmentClose));
	}

	/**
	 * Depth-first search for a TextView whose text equals the string exactly. contentEquals
	 * compares against any CharSequence, so styled text still matches.
	 */
	private static boolean hasText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
		if (view instanceof android.view.ViewGroup) {
			for (int c = 0; c < ((android.view.ViewGroup) view).getChildCount(); c++) {
				if (hasText(((android.view.ViewGroup) view).getChildAt(c), text)) return true;
			}
		}
		return false;
	}
}
