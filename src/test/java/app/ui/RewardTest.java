/*
 * Robolectric tests of the reward page, pager page 3. They cover spending reward points to unlock
 * items, earning a point from a rewarded ad, refusing the header row, a too-expensive item or a
 * missing network, and showing the two interstitial slots on the past page. Each test sets the
 * starting balance and first-run flags, launches MainActivity on page 3 and advances the main
 * looper's clock so posted tasks and ad callbacks run. An unlock ends with the app restarting
 * itself, which the tests follow by relaunching from the recorded intent.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MainActivity;
import com.velnemex.pedometerprecisesteptracker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import ads.AdHolder;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private MainActivity activity;
    private ViewPager2 pager;

    @Before
    public void clearSlots() {
        AdHolder.primaryAd = null;
        AdHolder.secondaryAd = null;
        AdHolder.primaryAdShown = false;
        AdHolder.secondaryAdShown = false;
    }

    private UnlockFragment open(int points) {
        App.loadPreferences(RuntimeEnvironment.getApplication());
        App.preferences.edit().putBoolean("KEY_ONE_TIME_SETUP", true).putBoolean("KEY_IS_SPLASH_DONE", true)
                .putInt("KEY_REWARD_POINT", points).commit();
        // open stores the balance and flags, then launches; launch on its own is reused to follow
        // a restart intent.
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private UnlockFragment launch(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        idle();
        return (UnlockFragment) pager.getFragment(3);
    }

    private void idle() {
        // Advances the looper clock by 100 ms and runs the tasks due by then, which covers posted
        // selections and the ad callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void unlock(UnlockFragment fragment, int position) {
        // The selection arrives through a posted callback, so the looper idles before the click;
        // otherwise the fragment still holds the old row.
        fragment.unlockSpinner.setSelection(position);
        idle();
        fragment.unlockButton.performClick();
    }

    private void assertControls(UnlockFragment fragment, int visibility) {
        assertEquals(visibility, fragment.watchAdsButton.getVisibility());
        assertEquals(visibility, fragment.unlockButton.getVisibility());
        assertEquals(visibility, fragment.rewardNoteText.getVisibility());
    }

    @Test
    public void unlockSpendsPointsStoresItemAndBringsAppBackUp() {
        // With 5 points, row 3 leaves a balance of 2, so that item costs 3, and its KEY_TIME_GOAL
        // flag is stored.
        UnlockFragment fragment = open(5);
        unlock(fragment, 3);
        assertEquals(2, App.preferences.getInt("KEY_REWARD_POINT", -1));
        assertTrue(App.preferences.getBoolean("KEY_TIME_GOAL", false));
        assertControls(fragment, View.GONE);

        // The restart is delayed; after four seconds the activity is finishing and a new
        // MainActivity start has been recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void watchedAdCreditsItsPointAndBringsControlsBack() {
        UnlockFragment fragment = open(2);
        // While the ad plays, the watch and unlock buttons and the note are hidden; the 1-point
        // reward lands on the next idle and the controls return.
        fragment.watchAdsButton.performClick();
        assertControls(fragment, View.GONE);

        idle();
        assertEquals(3, App.preferences.getInt("KEY_REWARD_POINT", -1));
        assertTrue(fragment.rewardPointsText.getText().toString().endsWith(": 3 RP"));
        assertControls(fragment, View.VISIBLE);
    }

    @Test
    public void interstitialsLoadAtStartAndEachClearsOnceShownOnPastTab() {
        open(0);
        // Both interstitial slots are filled during start-up.
        assertNotNull(AdHolder.primaryAd);
        assertNotNull(AdHolder.secondaryAd);

        // The first visit to the past page shows the primary ad, whose slot is cleared after
        // dismissal, while the secondary stays.
        pager.setCurrentItem(1);
        idle();
        assertTrue(AdHolder.primaryAdShown);
        assertNull(AdHolder.primaryAd);
        assertNotNull(AdHolder.secondaryAd);

        // Leaving and returning shows the secondary, because showAd falls through once the primary
        // slot is null.
        pager.setCurrentItem(3);
        pager.setCurrentItem(1);
        idle();
        assertTrue(AdHolder.secondaryAdShown);
        assertNull(AdHolder.secondaryAd);
    }

    @Test
    public void headerRowShortfallAndOfflineAreRefused() {
        UnlockFragment fragment = open(3);
        // No row is chosen yet, so position 0, the header, is refused with a toast.
        fragment.unlockButton.performClick();
        assertEquals(activity.getString(R.string.chooseAnItemToUnlock), ShadowToast.getTextOfLatestToast());

        // Row 8 with 3 points: the toast gives a shortfall of 5, so that item costs 8, and nothing
        // is spent or stored.
        unlock(fragment, 8);
        assertEquals("+5 RP " + activity.getString(R.string.needed) + "!!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, App.preferences.getInt("KEY_REWARD_POINT", -1));
        assertFalse(App.preferences.getBoolean("KEY_TARGET_COMPLETE_ACHVD", false));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the balance stays the same and the controls stay visible.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fragment.watchAdsButton.performClick();
        idle();
        assertEquals("Check Internet and retry!!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, App.preferences.getInt("KEY_REWARD_POINT", -1));
        assertControls(fragment, View.VISIBLE);
    }

    @Test
    public void eachUnlockedItemLeavesTheListOnceTheAppIsBackUp() {
        // 95 points exactly cover all ten items, so the balance ends at 0.
        UnlockFragment fragment = open(95);
        for (int item = 1; item <= 10; item++) {
            // Items unlock in order, so the next one is always the first row after the header.
            unlock(fragment, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Each unlock restarts the app; relaunching from the recorded intent gives a fresh
            // fragment whose lists have dropped every unlocked item.
            fragment = launch(shadowOf(activity).getNextStartedActivity());
            // Index 0 of itemTitles and itemCosts, like row 0 of the lists, is the header; after
            // item n is unlocked, the rows from 1 onward hold items n+1 to 10.
            assertEquals(Arrays.asList(fragment.itemTitles).subList(item + 1, 11),
                    fragment.itemTitleList.subList(1, fragment.itemTitleList.size()));
            assertEquals(Arrays.asList(fragment.itemCosts).subList(item + 1, 11),
                    fragment.itemCostList.subList(1, fragment.itemCostList.size()));
        }
        assertEquals(0, App.preferences.getInt("KEY_REWARD_POINT", -1));
        assertEquals(activity.getString(R.string.nothing_to_unlock), fragment.rewardPointsText.getText().toString());
        assertEquals(View.GONE, fragment.unlockSpinner.getVisibility());
    }
}
