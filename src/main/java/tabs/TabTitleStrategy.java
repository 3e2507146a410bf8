package tabs;

import android.widget.TextView;

import com.velnemex.pedometerprecisesteptracker.MainActivity;

import l5.j_2;

/**
 * Labels each main-screen tab with its entry of MainActivity.pageTitles.
 */
public final class TabTitleStrategy implements j_2.Strategy {
    public final MainActivity activity;

    public TabTitleStrategy(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(TextView tab, int position) {
        tab.setText(this.activity.pageTitles[position]);
    }
}
