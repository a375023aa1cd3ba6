// Stand-in for com.google.android.gms.tasks.TaskExecutors (the code's tasks.DispatchKey): executor = MAIN_THREAD.
package tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class DispatchKey {
    public static final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);
}
