// Stand-in for androidx.dynamicanimation's Choreographer frame callback (the code's app.util.FrameTrigger): called members only; no job reaches it.
package app.util;

import android.view.Choreographer;

public final class FrameTrigger implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameTrigger(Runnable runnable) {
        this.runnable = runnable;
    }

    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
