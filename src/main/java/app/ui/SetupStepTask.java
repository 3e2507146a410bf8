/*
 * Runs one step of first-time setup on OneTimeSetup, chosen by kind. Kind 0 asks for the battery
 * exemption. Kind 1 records setup as done, opens Settings and closes the setup task's activities.
 * Any other kind first asks for the notification permission where it is a runtime permission and
 * not yet granted, and otherwise goes straight to the battery exemption request.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.OneTimeSetup;
import com.velnemex.pedometerprecisesteptracker.Settings;

public final class SetupStepTask implements Runnable {
    public final int kind;
    public final OneTimeSetup setup;

    public SetupStepTask(OneTimeSetup oneTimeSetup, int kind) {
        this.kind = kind;
        this.setup = oneTimeSetup;
    }

    @Override
    public final void run() {
        OneTimeSetup oneTimeSetup = this.setup;
        switch (kind) {
            case 0: {
                oneTimeSetup.requestBatteryExemption(oneTimeSetup);
                return;
            }
            case 1: {
                try {
                    // A failed preference write is ignored, so navigation still happens.
                    App.preferences.edit().putBoolean("KEY_ONE_TIME_SETUP", true).apply();
                } catch (Exception e) {
                }
                oneTimeSetup.startActivity(new Intent(oneTimeSetup, Settings.class));
                oneTimeSetup.finishAffinity();
                return;
            }
            default: {
                boolean granted = false;
                if (ActivityCompat.checkSelfPermission(oneTimeSetup, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
                // Below TIRAMISU (API 33), POST_NOTIFICATIONS is not a runtime permission, so the
                // request is skipped there.
                if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    oneTimeSetup.requestBatteryExemption(oneTimeSetup);
                } else {
                    // The result arrives in the activity's permission callback with request code
                    // 101.
                    ActivityCompat.requestPermissions(oneTimeSetup, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
                }
                return;
            }
        }
    }
}
