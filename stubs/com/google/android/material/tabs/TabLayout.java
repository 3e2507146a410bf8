package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for the Material TabLayout: a row of tab labels, the selected one in bold.
public class TabLayout extends LinearLayout {
    public static class Tab {
        public final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Puts the tab in the row at once; in Material newTab only makes the tab and addTab places it.
     */
    public Tab newTab() {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return new Tab(tab);
    }

    public void select(int position) {
        for (int t = 0; t < getChildCount(); t++) {
            TextView tab = (TextView) getChildAt(t);
            tab.setSelected(t == position);
            tab.setTypeface(null, t == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
