package l5;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

// Stand-in for the Material TabLayoutMediator (obfuscated name): a() makes one tab per page, lets
// the strategy label it, and keeps the tabs and the pager's page in step.
public class j_2 {
    public interface Strategy {
        void a(TextView tab, int position);
    }

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final Strategy strategy;

    public j_2(TabLayout tabLayout, ViewPager2 viewPager, Strategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    public void a() {
        for (int position = 0; position < viewPager.getAdapter().a(); position++) {
            final int page = position;
            TextView tab = tabLayout.newTab();
            strategy.a(tab, page);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        viewPager.onPageSelected = tabLayout::select;
        tabLayout.select(viewPager.getCurrentItem());
    }
}
