package androidx.viewpager2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

// Stand-in for the AndroidX FragmentStateAdapter: getItemCount is the page count, createFragment
// makes the page for a position.
public abstract class FragmentStateAdapter {
    public final FragmentActivity host;

    public FragmentStateAdapter(FragmentActivity host) {
        this.host = host;
    }

    public abstract int getItemCount();

    public abstract Fragment createFragment(int position);
}
