package y;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the AndroidX notification side channel (obfuscated name): message 0 with an x_2
// task posts its notification as id 1.
public class a0_2 {
    public final Handler l;

    public a0_2(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        l = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 0) {
                manager.notify(null, 1, ((x_2) message.obj).notification);
            }
            return true;
        });
    }
}
