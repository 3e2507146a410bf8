/*
 * Listens for both completion and failure of a task and ignores every result. The mode argument is
 * accepted but not stored.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class TaskResultListener implements OnCompleteListener, OnFailureListener {
    public TaskResultListener(int mode) {
    }

    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onComplete(Task task) {
    }
}
