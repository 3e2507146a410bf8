// Stand-in for the AndroidX ResourcesCompat per-thread TypedValue cache.
package compat;

import android.util.TypedValue;

public final class ResourcesCache {
    public static final ThreadLocal<TypedValue> typedValues = new ThreadLocal<>();
}
