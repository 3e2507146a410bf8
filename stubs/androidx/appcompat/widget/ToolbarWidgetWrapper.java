package androidx.appcompat.widget;

import android.app.ActionBar;

// Stand-in for the AndroidX ToolbarWidgetWrapper: the toolbar, the display options (title shown
// at first), and the title and subtitle.
public class ToolbarWidgetWrapper {
    public Toolbar mToolbar;
    public int mDisplayOpts = ActionBar.DISPLAY_SHOW_TITLE;
    public boolean mTitleSet;
    public CharSequence mTitle;
    public CharSequence mSubtitle;

    public ToolbarWidgetWrapper(Toolbar toolbar) {
        this.mToolbar = toolbar;
    }

    /**
     * Only the home-as-up bit reaches the toolbar here, unlike AndroidX, which also applies title,
     * subtitle and logo changes.
     */
    public void setDisplayOptions(int options) {
        mDisplayOpts = options;
        mToolbar.showUp((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
