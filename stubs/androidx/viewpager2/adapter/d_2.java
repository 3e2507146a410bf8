package androidx.viewpager2.adapter;

import androidx.fragment.app.s_2;
import androidx.fragment.app.w_2;

// Stand-in for the AndroidX FragmentStateAdapter (obfuscated name): a() is the page count,
// createFragment makes the page for a position.
public abstract class d_2 {
    public final w_2 host;

    public d_2(w_2 host) {
        this.host = host;
    }

    public abstract int a();

    public abstract s_2 createFragment(int position);
}
