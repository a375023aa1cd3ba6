/*
 * Writes an uncaught exception's stack trace to a private file, then passes the crash on.
 * uncaughtException writes appCrash.trace in the app's files directory, then delegates to the
 * handler that was default when this one was built, or ends the process if there was none.
 */
package app.ui;

import com.welsaTor.utils.FirstApplication;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final android.content.Context appContext;



    public CrashHandler(FirstApplication application) {
        appContext = application.getApplicationContext();
        // Captured at construction, before this instance is installed as default, so the previous
        // handler stays reachable for delegation.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(
            Thread thread,
            Throwable throwable) {
        final android.content.Context tempContext = appContext;
        java.io.OutputStream fileOutputStream = null;
        java.io.PrintWriter printWriter = null;
        try {
            // MODE_PRIVATE without append replaces the file, so only the latest crash is kept.
            fileOutputStream = tempContext.openFileOutput("appCrash.trace", android.content.Context.MODE_PRIVATE);

            printWriter = new java.io.PrintWriter(
                    new java.io.BufferedWriter(new java.io.OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8))
            );
            printWriter.println("### {newLine}");
            printWriter.println("FILE : TopExceptionHandler.java {newLine}");
            printWriter.println("CALLED FROM CONTEXT/ACTIVITY : ");
            printWriter.println(tempContext);
            printWriter.println(" {newLine}");
            printWriter.print("{newLine}===== Stack trace ===== {newLine}");
            throwable.printStackTrace(printWriter);
            printWriter.flush();
        } catch (Throwable ignored) {
            // Writing the crash trace is best effort
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
            // Closing the writer already closes this stream; this close matters when the writer
            // was never created.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {

                }
            }
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // With no previous handler the process is killed directly; System.exit(10) runs only
            // if killProcess returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
