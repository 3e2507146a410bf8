package y;

import android.app.NotificationManager;
import android.content.Context;

// Stand-in for the AndroidX notification manager wrapper (obfuscated name): holds the framework
// NotificationManager and the lazily made side-channel poster.
public class c0_2 {
    public static final Object f = new Object();
    public static a0_2 g;
    public final Context a;
    public final NotificationManager b;

    public c0_2(Context context) {
        a = context;
        b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
