// Stand-in for the Play Tasks task: listener entries queue in b until the task is done, then j() hands them the task.
package n4;

import java.util.ArrayDeque;

public class m_2 {
    public final Queue b = new Queue();
    public boolean done;
    public Object result;
    public Exception exception;

    public void a(c_2 onComplete) {
        b.d(new j_2(g_2.a, null) {
            @Override
            public void onDone(m_2 task) {
                executor.execute(() -> onComplete.s(task));
            }
        });
        j();
    }

    public void finish(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        done = true;
        j();
    }

    public void j() {
        if (done) {
            for (j_2 entry; (entry = b.entries.poll()) != null; ) {
                entry.onDone(this);
            }
        }
    }

    public static final class Queue {
        final ArrayDeque<j_2> entries = new ArrayDeque<>();

        public void d(j_2 entry) {
            entries.add(entry);
        }
    }
}
