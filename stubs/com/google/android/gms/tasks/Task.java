// Stand-in for the Play Tasks task: listeners wait until the task is done, then get it on their executor.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private Object result;
    private Exception exception;

    public Task addOnCompleteListener(OnCompleteListener listener) {
        return whenDone(() -> TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(this)));
    }

    public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenDone(() -> {
            if (exception != null) executor.execute(() -> listener.onFailure(exception));
        });
    }

    public boolean isSuccessful() {
        return done && exception == null;
    }

    /**
     * Gives null before finish and after a failure; Play Tasks throws IllegalStateException when
     * not complete and RuntimeExecutionException when the task failed.
     */
    public Object getResult() {
        return result;
    }

    public void finish(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        done = true;
        for (Runnable listener : listeners) listener.run();
        listeners.clear();
    }

    private Task whenDone(Runnable listener) {
        if (done) listener.run();
        else listeners.add(listener);
        return this;
    }
}
