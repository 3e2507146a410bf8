package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

// Stand-in for the AndroidX NotificationCompat builder: builds a framework Notification from the
// fields the caller sets.
public class NotificationCompat {
    public static class Builder {
        public final Context context;
        public final String channelId;
        public Notification mNotification = new Notification();
        public RemoteViews mContentView;
        public RemoteViews mBigContentView;
        public int mPriority;
        public PendingIntent mContentIntent;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Builder setOngoing(boolean ongoing) {
            if (ongoing) mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
            else mNotification.flags &= ~Notification.FLAG_ONGOING_EVENT;
            return this;
        }

        /**
         * Only the icon, custom views, priority, content intent and ongoing flag reach the
         * notification, unlike the AndroidX builder, which also carries title, text and its other
         * fields.
         */
        public Notification build() {
            return new Notification.Builder(context, channelId)
                    .setSmallIcon(mNotification.icon)
                    .setCustomContentView(mContentView)
                    .setCustomBigContentView(mBigContentView)
                    .setPriority(mPriority)
                    .setContentIntent(mContentIntent)
                    .setOngoing((mNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .build();
        }
    }
}
