package androidx.fragment.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Stand-in for the AndroidX Fragment (obfuscated name): a page hosted by a ViewPager2.
// w makes the page's view, C runs when it resumes or is shown, B when it pauses, x when it goes.
public class s_2 {
    public boolean M;
    public w_2 host;
    public View view;

    public w_2 i() {
        return host;
    }

    public String q(int resId) {
        return host.getString(resId);
    }

    public Context J() {
        return host;
    }

    public View w(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void B() {
    }

    public void C() {
    }

    public void x() {
    }
}
