/*
 * Performs one service action, chosen by action, when run. Action 0 restarts the app through
 * App.restartApp. Actions 1 to 6 refresh the service's views, update its notification and store
 * that same number as today's steps. Any other value does the same with the service's current
 * steps field and also stores today's active minutes.
 */
package app.ui;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MyService;

import java.util.Date;

public final class ServiceActionTask implements Runnable {
    public final int action;
    public final MyService service;

    public ServiceActionTask(MyService myService, int action) {
        this.action = action;
        this.service = myService;
    }

    @Override
    public final void run() {
        MyService myService = this.service;
        switch (action) {
            case 0: {
                App.restartApp(myService);
                return;
            }
            case 1: {
                // Cases 1 to 6 pass the literal case number, not myService.steps. For example,
                // action 4 shows and stores 4 steps for today.
                myService.refreshViews(1);
                myService.updateNotification();
                // new Date() is taken at run time, so the write lands on the day the task runs.
                App.setStepsForDate(new Date(), 1);
                return;
            }
            case 2: {
                myService.refreshViews(2);
                myService.updateNotification();
                App.setStepsForDate(new Date(), 2);
                return;
            }
            case 3: {
                myService.refreshViews(3);
                myService.updateNotification();
                App.setStepsForDate(new Date(), 3);
                return;
            }
            case 4: {
                myService.refreshViews(4);
                myService.updateNotification();
                App.setStepsForDate(new Date(), 4);
                return;
            }
            case 5: {
                myService.refreshViews(5);
                myService.updateNotification();
                App.setStepsForDate(new Date(), 5);
                return;
            }
            case 6: {
                myService.refreshViews(6);
                myService.updateNotification();
                App.setStepsForDate(new Date(), 6);
                return;
            }
            default:
                // Views are refreshed before the notification, and the store write comes last.
                // Each step reads the steps field again.
                myService.refreshViews(myService.steps);
                myService.updateNotification();
                App.setStepsForDate(new Date(), myService.steps);
                // Minutes are written only when App.activeMinutes is non-zero, so a zero never
                // overwrites today's stored minutes.
                if (App.activeMinutes != 0) {
                    App.setMinutesForDate(new Date(), App.activeMinutes);
                    return;
                }
                return;
        }
    }
}
