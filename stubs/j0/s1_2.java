package j0;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

// Stand-in for the AndroidX ServiceCompat foreground call (obfuscated name): starts the service
// in the foreground as a health service with notification id 1.
public final class s1_2 {
    public static void t(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH);
    }
}
