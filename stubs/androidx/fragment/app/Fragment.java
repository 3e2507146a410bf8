package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Stand-in for the AndroidX Fragment: a page hosted by a ViewPager2. onCreateView makes the
// page's view, onResume runs when it resumes or is shown, onPause when it pauses, onDestroy when
// it goes.
public class Fragment {
    public boolean mCalled;
    public FragmentActivity host;
    public View view;

    /**
     * Gives null until ViewPager2 sets host, where AndroidX throws IllegalStateException for an
     * unattached fragment; requireContext below does the same.
     */
    public FragmentActivity requireActivity() {
        return host;
    }

    public String getString(int resId) {
        return host.getString(resId);
    }

    public Context requireContext() {
        return host;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
