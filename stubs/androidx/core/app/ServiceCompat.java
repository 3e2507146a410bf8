package androidx.core.app;

import android.app.Notification;
import android.app.Service;

// Stand-in for the AndroidX ServiceCompat foreground call: starts the service in the foreground
// (the manifest targets SDK 33, so the type is not passed on).
public final class ServiceCompat {
    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification);
    }
}
