/*
 * Ignores the owner's lifecycle and the enabled state, unlike AndroidX.
 */
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the AndroidX OnBackPressedDispatcher: Back goes to the last added callback.
public class OnBackPressedDispatcher {
    private final List<OnBackPressedCallback> callbacks = new ArrayList<>();

    public void addCallback(Object owner, OnBackPressedCallback callback) {
        callbacks.add(callback);
    }

    public boolean dispatch() {
        if (callbacks.isEmpty()) return false;
        callbacks.get(callbacks.size() - 1).handleOnBackPressed();
        return true;
    }
}
