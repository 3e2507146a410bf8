/*
 * A flag the dispatcher here ignores; AndroidX skips disabled callbacks.
 */
package androidx.activity;

// Stand-in for the AndroidX OnBackPressedCallback: what Back does while it is the last one added.
public abstract class OnBackPressedCallback {
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
