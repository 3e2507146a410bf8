/*
 * Runnable that writes an edited step count for one date and then restarts MyService. data must be
 * an EditStepsDialogData and owner an Activity; steps holds the typed text.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MyService;

/**
 * Kind 1 runs after the edit-steps Save has stopped MyService: it stores the typed steps for the
 * chosen dd/MM/yyyy date, then starts tracking again.
 */
public final class SaveStepsTask implements Runnable {
    public final Object data;
    public final String steps;
    public final Object owner;
    public final int kind;

    public SaveStepsTask(Object data, String steps, Object owner, int kind) {
        this.data = data;
        this.steps = steps;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EditStepsDialogData editStepsDialogData = (EditStepsDialogData) this.data;
        Activity activity = (Activity) this.owner;
        // The date parse and Integer.parseInt share one catch: text such as "12a" throws, nothing
        // is stored, and the service is still started below.
        try {
            App.setStepsForDate(App.dateFormat.parse(editStepsDialogData.formatSelectedDate()), Integer.parseInt(this.steps));
        } catch (Exception ignored) {
        }
        // Runs whether or not the save succeeded, so tracking always resumes;
        // startForegroundService is the call newer Android versions require for a foreground
        // service.
        ContextCompat.startForegroundService(activity, new Intent(activity, MyService.class));
    }
}
