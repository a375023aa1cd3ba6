package app.ui;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory whose threads are daemon threads, so they never keep the JVM process alive on
 * their own; both branches of the mode switch build an identical thread, so the mode value does
 * not change the result.
 */
public final class DaemonThreadFactory implements ThreadFactory {
    public final int mode;

    public DaemonThreadFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(r);
                thread.setDaemon(true);
                return thread;
            default:
                Thread thread2 = new Thread(r);
                thread2.setDaemon(true);
                return thread2;
        }
    }
}
