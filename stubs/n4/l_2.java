// Stand-in for the Play Tasks main-thread executor: runs each task on the main looper.
package n4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class l_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
