package compat;

import androidx.fragment.app.g0_2;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the AndroidX OnBackPressedDispatcher: Back goes to the last registered callback.
public class BackDispatcher {
    private final List<g0_2> callbacks = new ArrayList<>();

    public void register(Object owner, g0_2 callback) {
        callbacks.add(callback);
    }

    boolean dispatch() {
        if (callbacks.isEmpty()) return false;
        callbacks.get(callbacks.size() - 1).handleOnBackPressed();
        return true;
    }
}
