package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

// Stand-in for the AndroidX ActivityCompat permission request: the framework's own request.
public class ActivityCompat extends ContextCompat {
    /**
     * Empty or null permission names pass straight to the framework here; AndroidX throws
     * IllegalArgumentException for them first.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
