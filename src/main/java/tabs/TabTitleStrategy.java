/*
 * TabLayoutMediator strategy that names each tab by its position in MainActivity.pageTitles.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velnemex.pedometerprecisesteptracker.MainActivity;

/**
 * Labels each main-screen tab with its entry of MainActivity.pageTitles.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public TabTitleStrategy(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // pageTitles needs an entry for every page, or this throws ArrayIndexOutOfBoundsException.
        tab.setText(this.activity.pageTitles[position]);
    }
}
