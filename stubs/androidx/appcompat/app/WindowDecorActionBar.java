/*
 * Only holds the given wrapper, unlike AndroidX.
 */
package androidx.appcompat.app;

// Stand-in for the AndroidX action bar that AppCompatActivity makes: holds the toolbar wrapper
// (a ToolbarWidgetWrapper).
public class WindowDecorActionBar {
    public Object mDecorToolbar;
    public boolean mDisplayHomeAsUpSet;

    public WindowDecorActionBar(Object decorToolbar) {
        this.mDecorToolbar = decorToolbar;
    }
}
