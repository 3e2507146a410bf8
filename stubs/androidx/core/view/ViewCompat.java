// Stand-in for the AndroidX ViewCompat pane-title call: the framework's own setter.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    public static void setAccessibilityPaneTitle(View view, CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }
}
