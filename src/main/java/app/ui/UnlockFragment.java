/*
 * Builds the screen where reward points are spent to unlock items. onCreateView fills two parallel
 * lists from the fixed title and cost arrays and passes them to an UnlockSpinnerAdapter. It wires
 * both buttons to RewardClickListener, then removes items already unlocked and shows the point
 * balance. The adapter holds these same lists, so later removals by filterUnlockedItems change the
 * rows it reports. RewardClickListener and the ad callbacks read and change the public view
 * fields, selectedPosition and the lists directly.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;

import java.util.ArrayList;

public class UnlockFragment   extends Fragment {
	/**
	 * Index of the header row. A list of size HEADER_POSITION + 1 means only the header is left.
	 */
	public static final int HEADER_POSITION = 0;

	public View rootView;
	public FragmentActivity activity;
	public Spinner unlockSpinner;
	public Button unlockButton;
	public Button watchAdsButton;
	public TextView rewardPointsText;
	public TextView rewardNoteText;

	/**
	 * This is an index into itemTitleList, not into itemTitles, and it starts on the header row.
	 */
	public int selectedPosition = HEADER_POSITION;

	/**
	 * Index 0 is the header. Every other title starts with the item number that
	 * RewardClickListener reads from its first two characters, so that number must stay at the
	 * front and have at most two digits.
	 */
	public final String[] itemTitles = { "Unlock(Item)",              "1 Average Cal,Dist,Time",      "2 Feedback"
			, "3 Enable Time Goal",           "4 Enable Distance Goal",       "5 Enable Calorie Goal"
			, "6 Disable Warning Messages",   "7 Dark Theme",                 "8 Edit-Steps + Target-Sound"
			, "9 Human Quotes(100)",          "10 Divine-Quotes(10) + NO-ADS!!" };

	/**
	 * Each cost pairs with the title at the same index and ends in "RP", which RewardClickListener
	 * cuts off before parsing the number.
	 */
	public final String[] itemCosts =  { "Cost(Reward-Points)",  "1 RP", "2 RP", "3 RP", "4 RP", "5 RP"
			,"6 RP", "7 RP", "8 RP", "9 RP" ,"50 RP" };

	/**
	 * Both lists start with all 11 entries and lose the unlocked ones. Title and cost are always
	 * removed together, so the pairs stay at matching positions.
	 */
	public final ArrayList itemTitleList =new ArrayList();
	public final ArrayList itemCostList =new ArrayList();

	@Override
	public final void onResume() {
		mCalled = true;
		if (activity == null) {
			return;
		}
		// Reloads the stored settings each time the fragment resumes, but only once onCreateView
		// has set the activity.
		App.loadPreferences(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_fourth, container, false);
		activity = requireActivity();

		unlockSpinner = rootView.findViewById(R.id.spinnerUnlockAchvment);
		unlockButton = rootView.findViewById(R.id.btnUnlock);
		rewardPointsText = rootView.findViewById(R.id.textViewRewardPoints);
		watchAdsButton = rootView.findViewById(R.id.btnWatchAdsGetRewardPoints);
		rewardNoteText = rootView.findViewById(R.id.textViewRPNote);

		String rpNoteMsg = activity.getResources().getString(R.string.rpNoteMsg_part1) + ":\n"
				+ "(i) " + activity.getResources().getString(R.string.rpNoteMsg_part2)
				+ "\n(ii) " + activity.getResources().getString(R.string.rpNoteMsg_part3);

		rewardNoteText.setText(rpNoteMsg);

		String buttonText = activity.getResources().getString(R.string.reward)
				+ " " + activity.getResources().getString(R.string.points)
				+ " " + activity.getResources().getString(R.string.get)
				+ " " + activity.getResources().getString(R.string.wat_ad);

		watchAdsButton.setText(buttonText);

		// Adds the header and the ten items, indexes 0 to 10, in array order.
		for( int currentItem = 0; currentItem <= 10; ++currentItem) {
			itemTitleList.add(currentItem, itemTitles[currentItem]) ;
			itemCostList.add(currentItem, itemCosts[currentItem]) ;
		}

		unlockSpinner.setAdapter(new UnlockSpinnerAdapter(activity, itemTitleList, itemCostList));
		unlockSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(2, this));

		filterUnlockedItems();
		unlockButton.setOnClickListener(new RewardClickListener(this, 1));
		watchAdsButton.setOnClickListener(new RewardClickListener(this, 0));
		updateRewardPointsText();
		return rootView;
	}

	/**
	 * Pass true while an ad loads or shows, which hides both buttons and the note; false shows
	 * them again. The points text and the spinner are not touched.
	 */
	public final void setRewardAdVisible(boolean visible) {
		watchAdsButton.setVisibility(visible ? View.GONE : View.VISIBLE);
		unlockButton.setVisibility(visible ? View.GONE : View.VISIBLE);
		rewardNoteText.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	public final void updateRewardPointsText() {
		// Returns early when only the header remains, so the nothing-to-unlock text set by
		// filterUnlockedItems is not overwritten.
		if(itemTitleList.size() == HEADER_POSITION +  1) return;

		String rpText = activity.getString(R.string.reward) + " "
				+ activity.getString(R.string.points) + ": ";

		int previousRP;

		try {
			previousRP = App.preferences.getInt("KEY_REWARD_POINT", 0);
		} catch (Exception exception) {
			previousRP = 0;
		}

		rpText += previousRP + " RP";
		rewardPointsText.setText(rpText);
	}

	/**
	 * Drops every item whose unlock is recorded, from both lists together. Items 2 to 7 and 9 are
	 * checked through preference keys, and items 1, 8 and 10 through App helpers. remove(Object)
	 * leaves a list unchanged when the value is absent, so repeated calls remove nothing more.
	 * Once only the header is left, with a size of 1, the spinner and buttons are hidden.
	 */
	public final void filterUnlockedItems() {

		if( App.isAvgStats()) {
			itemTitleList.remove(itemTitles[1]);
			itemCostList.remove(itemCosts[1]);
		}

		// if this feature is already unlocked, remove it from the spinner list
		boolean isFeedbackUnlocked= false;
		try {
			isFeedbackUnlocked = App.preferences.getBoolean("KEY_FEEDBACK_MENU_ITEM", false);
		} catch (Exception exception) {

		}
		if( isFeedbackUnlocked ) {
			itemTitleList.remove(itemTitles[2]);
			itemCostList.remove(itemCosts[2]);
		}

		boolean isTimeGoalEnabledUnlocked= false;
		try {
			isTimeGoalEnabledUnlocked = App.preferences.getBoolean("KEY_TIME_GOAL", false);
		} catch (Exception exception) {

		}
		if( isTimeGoalEnabledUnlocked ) {
			itemTitleList.remove(itemTitles[3]);
			itemCostList.remove(itemCosts[3]);
		}

		boolean isDisGoalEnabledUnlocked= false;
		try {
			isDisGoalEnabledUnlocked = App.preferences.getBoolean("KEY_DISTANCE_GOAL", false);
		} catch (Exception exception) {

		}

		if( isDisGoalEnabledUnlocked ) {
			itemTitleList.remove(itemTitles[4]);
			itemCostList.remove(itemCosts[4]);
		}

		boolean isCalGoalEnabledUnlocked= false;
		try {
			isCalGoalEnabledUnlocked = App.preferences.getBoolean("KEY_CAL_GOAL", false);
		} catch (Exception exception) {

		}

		if( isCalGoalEnabledUnlocked ) {
			itemTitleList.remove(itemTitles[5]);
			itemCostList.remove(itemCosts[5]);
		}

		boolean isDisableNoteUnlocked= false;
		try {
			isDisableNoteUnlocked = App.preferences.getBoolean("KEY_DISABLE_NOTE", false);
		} catch (Exception exception) { }

		if( isDisableNoteUnlocked ) {
			itemTitleList.remove(itemTitles[6]);
			itemCostList.remove(itemCosts[6]);
		}

		boolean isDarkThemeAchvd= false;
		try {
			isDarkThemeAchvd = App.preferences.getBoolean("KEY_DARK_THEME_ACHVD", false);
		} catch (Exception exception) { }

		if( isDarkThemeAchvd) {
			itemTitleList.remove(itemTitles[7]);
			itemCostList.remove(itemCosts[7]);
		}

		if( App.isTargetCompleteAchieved()) {
			itemTitleList.remove(itemTitles[8]);
			itemCostList.remove(itemCosts[8]);
		}

		boolean isWeekAvglAchvd= false;
		try {
			isWeekAvglAchvd= App.preferences.getBoolean("KEY_WEEK_AVERAGE_ACHVD", false);
		} catch (Exception exception) { }

		if( isWeekAvglAchvd ) {
			itemTitleList.remove(itemTitles[9]);
			itemCostList.remove(itemCosts[9]);
		}

		if( App.isMonthAverageAchieved()) {
			itemTitleList.remove(itemTitles[10]);
			itemCostList.remove(itemCosts[10]);
		}

		if( itemTitleList.size() == HEADER_POSITION + 1) {
			unlockSpinner.setVisibility(View.GONE);
			unlockButton.setVisibility(View.GONE);
			watchAdsButton.setVisibility(View.GONE);
			rewardPointsText.setText(R.string.nothing_to_unlock);
		}
	}

}
