package j0;

import android.app.Notification;
import android.app.Service;

// Stand-in for the AndroidX ServiceCompat foreground call (obfuscated name): starts the service
// in the foreground with notification id 1 (the manifest targets SDK 33, so it needs no type).
public final class s1_2 {
    public static void t(Service service, Notification notification) {
        service.startForeground(1, notification);
    }
}
