/*
 * Main screen: on launch it reloads preferences and, if one-time setup is not done, starts
 * OneTimeSetup and finishes. Otherwise it requests two interstitial ads and shows the app-open ad
 * unless the month average is achieved. It applies the saved night mode, sets the toolbar title
 * and subtitle by writing the toolbar wrapper's fields directly, and links a ViewPager2 to the
 * tabs. It then shows either the achievement sheet or a pocket/hand mode note; that note is kept
 * in pocketDialog until onPause dismisses it. The options menu opens settings or help, shares a
 * store link, or opens a text-only feedback sheet once that item is unlocked.
 */
package com.velnemex.pedometerprecisesteptracker;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ads.AdHolder;

import app.ui.ChartPagerAdapter;
import app.ui.ClickDispatcher;
import app.ui.DialogDismissClick;
import app.ui.FeedbackSendClick;
import app.ui.SharedRefSetter;
import app.ui.StepsFragment;

import tabs.TabTitleStrategy;

public class MainActivity extends AppCompatActivity {
	/**
	 * The mode note sheet built by showPocketDialog, or null; onPause dismisses it and sets it
	 * back to null.
	 */
	public BottomSheetDialog pocketDialog;
	/**
	 * Four tab titles. Slots 0-2 are filled twice in onCreate, and slot 3 only inside the view
	 * setup block, so it stays null if that block fails before reaching it.
	 */
	public final String[] pageTitles = new String[4];

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the preference reads below. Each read is wrapped in try/catch, so a read
		// that throws falls back to its default value.
		App.loadPreferences(MainActivity.this); //reload preferences
		// A missing flag and a failed read both count as setup not done.
		boolean isOneTimeSetupDone = false; try{isOneTimeSetupDone=App.preferences.getBoolean("KEY_ONE_TIME_SETUP",false);}catch (Exception ignored){}
		if (!isOneTimeSetupDone) {
			startActivity(new Intent(MainActivity.this, OneTimeSetup.class));
			// finishAffinity closes this activity and the ones below it in the task, so Back does
			// not return to this screen.
			finishAffinity();
		}
		else {
			// Each slot loads only while AdHolder has no ad for it and the month average is not
			// achieved. The two requests differ only in unit and SharedRefSetter index (0 main, 1
			// extra).
			if(AdHolder.primaryAd==null) {
				if (!App.isMonthAverageAchieved()) {
					AdRequest.Builder adRequest = new AdRequest.Builder(); //create an ad request.
					InterstitialAd.load(MainActivity.this, "ca-app-pub-0000000000000000/0000000001", adRequest.build(), new SharedRefSetter(0));
				}
			}
			if(AdHolder.secondaryAd==null) {
				if (!App.isMonthAverageAchieved()) {
					AdRequest.Builder adRequest = new AdRequest.Builder(); //create an ad request.
					InterstitialAd.load(MainActivity.this, "ca-app-pub-0000000000000000/0000000002", adRequest.build(), new SharedRefSetter(1));
				}
			}
			if (!App.isMonthAverageAchieved()) AdHolder.appOpenAd.showAdIfAvailable(MainActivity.this);

			boolean isDarkMode = false; try{isDarkMode=App.preferences.getBoolean("KEY_DARK_MODE_ENABLED",false);}catch (Exception ignored){}
			// Applied before setContentView below.
			int nightMode = isDarkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
			AppCompatDelegate.setDefaultNightMode(nightMode);

			// Slots 0-2 are set here through getResources and set again through getString in the
			// try block below.
			pageTitles[0] = this.getResources().getString(R.string.today);
			pageTitles[1] = this.getResources().getString(R.string.past);
			pageTitles[2] = this.getResources().getString(R.string.report);

			setContentView(R.layout.activity_main);

			// Null when the theme gives no action bar; the whole title and subtitle block is then
			// skipped.
			WindowDecorActionBar actionBar = this.getSupportActionBar();

			Resources resources = this.getResources();
			if(actionBar!=null) {
				String appNameString = resources.getString(R.string.app_name);
				// Writes the wrapper's title fields directly instead of calling setTitle on the
				// action bar. mTitleSet is forced true just above the check, so the accessibility
				// pane title is always applied whenever the title is shown.
				ToolbarWidgetWrapper titleToolbarWrapper = (ToolbarWidgetWrapper) actionBar.mDecorToolbar;
				titleToolbarWrapper.mTitleSet = true;
				titleToolbarWrapper.mTitle = appNameString;
				// Text is pushed into the Toolbar view only when the title display flag is on;
				// otherwise only the stored mTitle changes.
				if ((titleToolbarWrapper.mDisplayOpts & ActionBar.DISPLAY_SHOW_TITLE) != 0) { //title is shown
					Toolbar toolbar = titleToolbarWrapper.mToolbar;
					toolbar.setTitle(appNameString);
					if (titleToolbarWrapper.mTitleSet) {
						ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), appNameString);
					}
				}

				String appNameStringSubtitle = resources.getString(R.string.app_name_subtitle); //set subtitle
				// The same wrapper is fetched again. mSubtitle is stored either way, but it is
				// shown only under the same DISPLAY_SHOW_TITLE flag as the title.
				ToolbarWidgetWrapper subtitleToolbarWrapper = (ToolbarWidgetWrapper) actionBar.mDecorToolbar;
				subtitleToolbarWrapper.mSubtitle = appNameStringSubtitle;
				if ((subtitleToolbarWrapper.mDisplayOpts & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
					subtitleToolbarWrapper.mToolbar.setSubtitle(appNameStringSubtitle);
				}
			}
			// Keeps the screen on while this activity's window is visible.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			//setup views
			try {
				// Any exception in this block, such as a missing view, is swallowed. The screen is
				// then left without a working pager or tabs instead of crashing.
				pageTitles[0] = this.getString(R.string.today);
				pageTitles[1] = this.getString(R.string.past);
				pageTitles[2] = this.getString(R.string.report);
				pageTitles[3] = this.getString(R.string.reward);
				ViewPager2 viewPager = findViewById(R.id.viewPager);
				TabLayout tabLayout = findViewById(R.id.tabLayout);
				ChartPagerAdapter adapter = new ChartPagerAdapter(this);
				viewPager.setAdapter(adapter);
				// attach links tab taps to page swipes, and the strategy supplies each tab's
				// title.
				new TabLayoutMediator(tabLayout, viewPager, new TabTitleStrategy(this)).attach();
			}catch (Exception ignored){}

			boolean isNewAchvUnlock = false ; try{isNewAchvUnlock=App.preferences.getBoolean("KEY_NEW_ACHV_UNLOCK",false);}catch (Exception ignored){}
			// A pending achievement unlock takes priority: its sheet is shown and the mode note is
			// skipped for this launch.
			if(isNewAchvUnlock){
				StepsFragment.showAchievementSheet(MainActivity.this);
			}
			else {
				String notePocketTitleString = getString(R.string.notePocketTitle);
				String pocketString = getString(R.string.pocket);
				String handString = getString(R.string.hand);
				String modeString = getString(R.string.mode);

				String modeMsgString = "";
				// Pocket mode is the default when the preference is missing or unreadable.
				boolean isPocketMode = true; try{isPocketMode=App.preferences.getBoolean("KEY_MODE",true);}catch (Exception ignored){}
				if (isPocketMode) {
					// MyService computes distance as stepLength × steps × threshold, so pocket
					// mode reports 1.9 times the hand-mode distance for the same count.
					App.stepLength = 1.9;
					// The note repeats on every launch while its note-seen flag is unset and
					// KEY_PHONE_IN_POCKET_MSG is true. MyService counts no steps while both flags
					// are unset and that preference is true.
					if (!App.pocketNoteSeen) {
						boolean isNotePocketMsg = true ; try{isNotePocketMsg=App.preferences.getBoolean("KEY_PHONE_IN_POCKET_MSG",true);}catch (Exception ignored){}
						if(isNotePocketMsg) {
							// Builds a title of the form notePocketTitle [mode - pocket], for
							// example "Note [Mode - Pocket]".
							modeMsgString = notePocketTitleString + " [" + modeString + " - " + pocketString + "]";
							String helpItem5Part2String = getString(R.string.helpItem5Part2);
							showPocketDialog(modeMsgString, helpItem5Part2String);
						}
					}
				} else {
					App.stepLength = 1.0;
					if (!App.handNoteSeen) {
						boolean isNotePocketMsg = true ; try{isNotePocketMsg=App.preferences.getBoolean("KEY_PHONE_IN_POCKET_MSG",true);}catch (Exception ignored){}
						if(isNotePocketMsg) {
							modeMsgString = notePocketTitleString + " [" + modeString + " - " + handString + "]";
							// The hand note uses helpItem5Part2a, while the pocket note uses
							// helpItem5Part2.
							String helpItem5Part2String = getString(R.string.helpItem5Part2a);
							showPocketDialog(modeMsgString, helpItem5Part2String);
						}
					}
				}
			}
		}
	}
	/**
	 * Creates the note sheet and stores it in pocketDialog before the views are checked, so
	 * onPause dismisses it even if it was never shown. The sheet is non-cancelable, so Back and
	 * outside taps do not close it; the okay button gets a ClickDispatcher with code 0.
	 */
	private void showPocketDialog(String modeMsgString, String helpText) {
		pocketDialog = new BottomSheetDialog(MainActivity.this);
		pocketDialog.setContentView(R.layout.bottom_sheet);
		TextView textViewBottomDialogTitle = pocketDialog.findViewById(R.id.textViewBottomDialogTitle);
		TextView textViewBottomDialogContent = pocketDialog.findViewById(R.id.textViewBottomDialogContent);
		Button buttonBottomDialogOkay = pocketDialog.findViewById(R.id.buttonBottomDialogOkay);

		// Nothing is shown if the activity is finishing or if any of the three views is missing
		// from the layout.
		if (!isFinishing() && textViewBottomDialogTitle!=null && textViewBottomDialogContent!=null && buttonBottomDialogOkay!=null) {
			textViewBottomDialogTitle.setText(modeMsgString);
			textViewBottomDialogContent.setText(helpText);

			buttonBottomDialogOkay.setOnClickListener(new ClickDispatcher(0, MainActivity.this));
			pocketDialog.setCancelable(false);
			pocketDialog.show();
		}
	}
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Only AppCompat's MenuBuilder has the optional-icons flag; setting it makes overflow
		// items show their icons. Other Menu types are left as they are.
		if(menu instanceof MenuBuilder) {
			MenuBuilder menuBuilder = (MenuBuilder) menu;
			menuBuilder.mOptionalIconsVisible = true;
		}
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		if(item.getItemId() == R.id.settings) {
			// Settings and Help both call finishAffinity, so the new screen replaces this one in
			// the task instead of stacking on top of it.
			intent = new Intent(MainActivity.this, Settings.class);
			startActivity(intent);
			finishAffinity();
		}
		else if(item.getItemId() == R.id.help) {
			intent = new Intent(MainActivity.this, Help.class);
			startActivity(intent);
			finishAffinity();
		}
		else if(item.getItemId() == R.id.share) {

			try{
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// First tries a share limited to one app package. If that fails to start, for
				// example with ActivityNotFoundException when the app is not installed, the catch
				// sends the same subject and text to any share target.
				intent.setPackage("com.whatsapp");
				intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
				String url="https://play.google.com/store/apps/details?id=com.example.walkapp";
				intent.putExtra(Intent.EXTRA_TEXT, url);
				startActivity(intent);
			}catch(Exception e){
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
				String url="https://play.google.com/store/apps/details?id=com.example.walkapp";
				intent.putExtra(Intent.EXTRA_TEXT, url);
				startActivity(intent);
			}
		}
		else if(item.getItemId() == R.id.feedback) {

			// The item stays locked until KEY_FEEDBACK_MENU_ITEM is true. MyService sets that flag
			// once distance passes 2500; until then only a toast is shown.
			boolean isFeedbackMenu = false ; try{isFeedbackMenu=App.preferences.getBoolean("KEY_FEEDBACK_MENU_ITEM",false);}catch (Exception ignored){}
			if(!isFeedbackMenu) {
				App.showToast(MainActivity.this, getString(R.string.quoteLocked));
			}
			else {
				if (isFinishing()) {
					// Returning true still reports the menu item as handled.
					return true;
				}

				final BottomSheetDialog dialog = new BottomSheetDialog(MainActivity.this);
				dialog.setContentView(R.layout.feedback);
				TextView textViewFeedback = dialog.findViewById(R.id.textViewFeedback);
				final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
				final EditText editTextFeedback = dialog.findViewById(R.id.editTextFeedback);
				Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
				AppCompatButton btnCancel = dialog.findViewById(R.id.btnCancel);

				// If any of the five views is missing, the dialog is built but never shown.
				if (textViewFeedback!=null && ratingBar!=null && editTextFeedback!=null && btnSubmit!=null && btnCancel!=null) {
					textViewFeedback.setText(R.string.feedback);
					// The rating bar is hidden but is still passed to FeedbackSendClick below.
					ratingBar.setVisibility(View.GONE); //text only feedback
					editTextFeedback.setVisibility(View.VISIBLE);

					btnSubmit.setText(R.string.ready);
					btnCancel.setOnClickListener(new DialogDismissClick(dialog, 0));

					dialog.setCancelable(false);
					dialog.show();

					// The submit listener is attached after show(). It receives the text box, the
					// dialog, this activity and the hidden rating bar.
					btnSubmit.setOnClickListener(new FeedbackSendClick(editTextFeedback, dialog, this, ratingBar));
				}
			}//else end
		}//if feedback end
		return true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Dismissing releases the sheet's window, and setting the field to null makes a second
		// pause a no-op. The note is not shown again until the next onCreate.
		if (pocketDialog != null) {
			pocketDialog.dismiss();
			pocketDialog=null;
		}
	}//onPause end
}//class end
