// Stand-in for the AndroidX ViewCompat pane-title call: the framework's own setter.
package viewsupport;

import android.view.View;

public final class ViewSupport {
    public static void setPaneTitle(View view, CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }
}
