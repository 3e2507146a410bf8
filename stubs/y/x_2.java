package y;

import android.app.Notification;

// Stand-in for the AndroidX side-channel notify task (obfuscated name): a package name and its
// notification.
public class x_2 {
    public final String packageName;
    public final Notification notification;

    public x_2(String packageName, Notification notification) {
        this.packageName = packageName;
        this.notification = notification;
    }
}
