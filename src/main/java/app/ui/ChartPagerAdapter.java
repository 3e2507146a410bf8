package app.ui;

import androidx.fragment.app.s_2;
import androidx.fragment.app.w_2;
import androidx.viewpager2.adapter.d_2;

public final class ChartPagerAdapter extends d_2 {
    @Override
    public final int a() {
        // Always returns 4, whatever the state.
        return 4;
    }

    public ChartPagerAdapter(w_2 activity) {
        super(activity);
    }

    @Override
    public final s_2 createFragment(int position) {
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
