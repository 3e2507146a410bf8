package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.s_2;
import androidx.fragment.app.w_2;
import androidx.viewpager2.adapter.d_2;

import java.util.function.IntConsumer;

// Stand-in for the AndroidX ViewPager2: shows one page fragment at a time, creating each page
// when it is first shown, and passes the host's resume, pause and destroy on to the pages.
public class ViewPager2 extends FrameLayout {
    public IntConsumer onPageSelected;
    private d_2 adapter;
    private s_2[] pages = new s_2[0];
    private int current = -1;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private w_2 host() {
        return (w_2) getContext();
    }

    public void setAdapter(d_2 adapter) {
        this.adapter = adapter;
        pages = new s_2[adapter.a()];
        host().pagers.add(this);
        setCurrentItem(0);
    }

    public d_2 getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public s_2 getFragment(int position) {
        return pages[position];
    }

    public void setCurrentItem(int item) {
        if (item == current) return;
        if (current >= 0 && host().pagesResumed) pages[current].B();
        s_2 page = pages[item];
        if (page == null) {
            page = pages[item] = adapter.createFragment(item);
            page.host = host();
            page.view = page.w(LayoutInflater.from(getContext()), this);
            addView(page.view);
        }
        for (int c = 0; c < getChildCount(); c++) {
            getChildAt(c).setVisibility(getChildAt(c) == page.view ? View.VISIBLE : View.GONE);
        }
        current = item;
        if (host().pagesResumed) page.C();
        if (onPageSelected != null) onPageSelected.accept(item);
    }

    public void hostResumed() {
        if (current >= 0) pages[current].C();
    }

    public void hostPaused() {
        if (current >= 0) pages[current].B();
    }

    public void hostDestroyed() {
        for (s_2 page : pages) if (page != null) page.x();
    }
}
