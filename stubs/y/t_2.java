package y;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

// Stand-in for the AndroidX notification builder (obfuscated name): builds a framework Notification
// from the fields the caller sets.
public class t_2 {
    public final Context context;
    public final String channelId;
    public Notification r = new Notification();
    public RemoteViews n;
    public RemoteViews o;
    public int i;
    public PendingIntent g;

    public t_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void d(int flag) {
        r.flags |= flag;
    }

    public Notification a() {
        return new Notification.Builder(context, channelId)
                .setSmallIcon(r.icon)
                .setCustomContentView(n)
                .setCustomBigContentView(o)
                .setPriority(i)
                .setContentIntent(g)
                .setOngoing((r.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .build();
    }
}
