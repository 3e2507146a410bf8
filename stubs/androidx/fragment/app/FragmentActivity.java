package androidx.fragment.app;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the AndroidX FragmentActivity: an Activity that passes its lifecycle on to the
// page fragments its ViewPager2s show.
public class FragmentActivity extends Activity {
    public final List<ViewPager2> pagers = new ArrayList<>();
    public boolean pagesResumed;

    @Override
    public void onResume() {
        super.onResume();
        pagesResumed = true;
        for (ViewPager2 pager : pagers) pager.hostResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        pagesResumed = false;
        for (ViewPager2 pager : pagers) pager.hostPaused();
    }

    @Override
    public void onDestroy() {
        for (ViewPager2 pager : pagers) pager.hostDestroyed();
        super.onDestroy();
    }
}
