/*
 * Updates resource configurations in place and never recreates a screen, whereas AndroidX may
 * recreate open activities to apply a new mode.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the AndroidX AppCompatDelegate night mode: dark or light, applied to every open
// screen of the app and to each one that opens later.
public final class AppCompatDelegate {
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    private static int nightMode;
    private static final List<Activity> screens = new ArrayList<>();

    public static void setDefaultNightMode(int mode) {
        nightMode = mode;
        for (Activity screen : screens) apply(screen);
    }

    public static void attach(Activity screen) {
        screens.add(screen);
        apply(screen);
    }

    public static void detach(Activity screen) {
        screens.remove(screen);
    }

    private static void apply(Activity screen) {
        if (nightMode == 0) return;
        for (Resources resources : new Resources[]{screen.getResources(), screen.getApplicationContext().getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | (nightMode == MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
