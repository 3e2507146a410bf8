package com.google.android.material.tabs;

import androidx.viewpager2.widget.ViewPager2;

// Stand-in for the Material TabLayoutMediator: attach() makes one tab per page, lets the strategy
// label it, and keeps the tabs and the pager's page in step.
public class TabLayoutMediator {
    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /**
     * A second call adds a second set of tabs and a missing adapter gives NullPointerException;
     * Material throws IllegalStateException in both cases.
     */
    public void attach() {
        for (int position = 0; position < viewPager.getAdapter().getItemCount(); position++) {
            final int page = position;
            TabLayout.Tab tab = tabLayout.newTab();
            strategy.onConfigureTab(tab, page);
            tab.view.setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        viewPager.onPageSelected = tabLayout::select;
        tabLayout.select(viewPager.getCurrentItem());
    }
}
