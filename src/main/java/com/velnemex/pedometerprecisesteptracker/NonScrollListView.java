/*
 * ListView subclass whose onMeasure swaps the height limit for a huge AT_MOST bound, so the list
 * grows to fit every row and leaves scrolling to an outer view.
 */
package com.velnemex.pedometerprecisesteptracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that measures to the height of all its rows, so it shows them all inside the
 * scrolling page instead of scrolling itself.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the other 30;
        // MAX_VALUE >> 2 is the largest such size. The incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
