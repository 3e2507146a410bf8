package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.function.IntConsumer;

// Stand-in for the AndroidX ViewPager2: shows one page fragment at a time, creating each page
// when it is first shown, and passes the host's resume, pause and destroy on to the pages.
public class ViewPager2 extends FrameLayout {
    public IntConsumer onPageSelected;
    private FragmentStateAdapter adapter;
    private Fragment[] pages = new Fragment[0];
    private int current = -1;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private FragmentActivity host() {
        return (FragmentActivity) getContext();
    }

    public void setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        pages = new Fragment[adapter.getItemCount()];
        host().pagers.add(this);
        setCurrentItem(0);
    }

    public FragmentStateAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public Fragment getFragment(int position) {
        return pages[position];
    }

    /**
     * An item outside the page range, or an adapter with no pages reaching here from setAdapter,
     * throws ArrayIndexOutOfBoundsException; ViewPager2 clamps the item and ignores the call when
     * there are no pages.
     */
    public void setCurrentItem(int item) {
        if (item == current) return;
        if (current >= 0 && host().pagesResumed) pages[current].onPause();
        Fragment page = pages[item];
        if (page == null) {
            page = pages[item] = adapter.createFragment(item);
            page.host = host();
            page.view = page.onCreateView(LayoutInflater.from(getContext()), this, null);
            addView(page.view);
        }
        for (int c = 0; c < getChildCount(); c++) {
            getChildAt(c).setVisibility(getChildAt(c) == page.view ? View.VISIBLE : View.GONE);
        }
        current = item;
        if (host().pagesResumed) page.onResume();
        if (onPageSelected != null) onPageSelected.accept(item);
    }

    public void hostResumed() {
        if (current >= 0) pages[current].onResume();
    }

    public void hostPaused() {
        if (current >= 0) pages[current].onPause();
    }

    public void hostDestroyed() {
        for (Fragment page : pages) if (page != null) page.onDestroy();
    }
}
