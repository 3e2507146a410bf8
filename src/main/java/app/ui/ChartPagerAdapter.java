/*
 * Supplies a fixed four-page set to a ViewPager2 and builds a new fragment each time a position is
 * requested. Positions 0 to 2 each have their own fragment type, and any other position gets
 * UnlockFragment.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ChartPagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        // Must agree with createFragment, which covers positions 0 to 3.
        return 4;
    }

    public ChartPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new StepsFragment();
            case 1:
                return new HistoryFragment();
            case 2:
                return new MonthChartFragment();
            default:
                return new UnlockFragment();
        }
    }
}
