package y;

import android.app.Activity;
import android.content.Context;

// Stand-in for AndroidX ActivityCompat/ContextCompat permission calls (obfuscated name): the
// framework's own check and request.
public final class f_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
