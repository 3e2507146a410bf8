/*
 * Holds no menu items.
 */
package androidx.appcompat.view.menu;

// Stand-in for the AndroidX MenuBuilder; mOptionalIconsVisible is "show icons in the overflow".
public class MenuBuilder {
    public boolean mOptionalIconsVisible;
}
