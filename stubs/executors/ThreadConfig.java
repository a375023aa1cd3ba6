// Stand-in for Firebase CustomThreadFactory's thread settings (the code's executors.ThreadConfig): called members only; no job reaches it.
package executors;

import android.os.StrictMode;

public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy policy;
}
