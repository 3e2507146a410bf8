// Stand-in for the Play Tasks on-failure listener entry: once its task is done, a failure goes to the listener on its executor.
package n4;

import java.util.concurrent.Executor;

public class j_2 {
    public final Executor executor;
    public final b_2 listener;

    public j_2(Executor executor, b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onDone(m_2 task) {
        if (task.exception != null) {
            executor.execute(() -> listener.g(task.exception));
        }
    }
}
