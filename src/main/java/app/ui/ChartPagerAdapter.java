package app.ui;

import androidx.viewpager2.adapter.d_2;

public final class ChartPagerAdapter extends d_2 {
    @Override
    public final int a() {
        // Always returns 4, whatever the state.
        return 4;
    }

    protected ChartPagerAdapter() {
        super(null);
    }
}
