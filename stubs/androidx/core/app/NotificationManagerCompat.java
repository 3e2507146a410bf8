package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the AndroidX NotificationManagerCompat: holds the framework NotificationManager
// and the lazily made side-channel poster, whose message 0 with a NotifyTask posts that
// notification as id 1.
public class NotificationManagerCompat {
    public static final Object sLock = new Object();
    public static SideChannelManager sSideChannelManager;
    public final Context mContext;
    public final NotificationManager mNotificationManager;

    public NotificationManagerCompat(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static class SideChannelManager {
        public final Handler mHandler;

        public SideChannelManager(Context context) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mHandler = new Handler(Looper.getMainLooper(), message -> {
                if (message.what == 0) {
                    // The notification is posted straight to the NotificationManager under a fixed
                    // id 1 with no tag; in AndroidX message 0 instead queues the task for bound
                    // side-channel listener services.
                    manager.notify(null, 1, ((NotifyTask) message.obj).notif);
                }
                return true;
            });
        }
    }

    public static class NotifyTask {
        public final String packageName;
        public final Notification notif;

        public NotifyTask(String packageName, Notification notif) {
            this.packageName = packageName;
            this.notif = notif;
        }
    }
}
