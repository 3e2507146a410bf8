/*
 * Turns off the animation when an activity starts another one or finishes; call it right after
 * startActivity or finish.
 */
package navigation;

import android.app.Activity;

/**
 * The transition shown when a screen is left: none, the next screen appears at once.
 */
public final class ScreenTransitions {
    public static void afterLeave(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
