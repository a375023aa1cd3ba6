/*
 * Handles one crash-log upload in two steps that share a CrashReporter. An instance built with the
 * argument array (mode 0) calls uploadCrashLog, ignoring any exception, and then posts a mode 1
 * instance to the reporter's mainHandler. The mode 1 step reads the reporter's response and log
 * builders, and it acts only while the referenced activity is still alive. A JSON reply whose
 * error flag is false deletes the trace file. An unreadable reply, an "HTTP Error" reply or a
 * failed request appends the log to that file, and an "Internet Error" reply starts a UI task on
 * the activity. The static CrashReporter.logSaved flag keeps the log from being appended twice
 * until a successful reply deletes the file.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeviceHelper;
import app.logging.ErrorLogger;
import tasks.UiTask;

public final class CrashLogTask implements Runnable {
    /**
     * A value of 0 selects the upload step; any other value selects the result step, which only
     * the one-argument constructor produces.
     */
    public final int mode;
    public final CrashReporter crashReport;

    public CrashLogTask(CrashReporter crashReport) {
        mode = 1;
        this.crashReport = crashReport;
    }

    public CrashLogTask(CrashReporter crashReport, String[] args) {
        mode = 0;
        this.crashReport = crashReport;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Upload the log, then post the response handling through the handler
                try {
                    // Runs on whatever thread executes this task. An exception here is swallowed,
                    // so the result step below is still posted and judges whatever the reporter's
                    // response holds.
                    crashReport.uploadCrashLog();
                }
                catch (Exception e) { }
                // The result step touches the activity and its files, so it runs through
                // mainHandler instead of on the thread that did the upload.
                crashReport.mainHandler.post(new CrashLogTask(crashReport));
                return;
            }
            default: {
                DeviceHelper deviceInfo = crashReport.deviceInfo;
                StringBuilder response = crashReport.response;
                StringBuilder log = crashReport.log;
                // If the reference yields null, or the activity is finishing or destroyed, nothing
                // is written or shown and the log stays unsaved.
                Activity activity = crashReport.activityRef.get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Any non-empty reply other than the two error markers is parsed as JSON. For
                    // example, {"error":false} deletes the trace and {"error":true} changes
                    // nothing. A page of HTML, or an object without an error key, throws
                    // JSONException and is logged below.
                    if (response.length() != 0 && !response.toString().equals("HTTP Error")
                            && !response.toString().equals("Internet Error")) {
                        try {
                            if (!new JSONObject(response.toString()).getBoolean("error")) {
                                activity.getApplicationContext().deleteFile("aupairAppCrashStack.trace");
                                // Cleared so that the next failure is written again, to a freshly
                                // created file.
                                CrashReporter.logSaved = false;
                            }
                        }
                        catch (JSONException e) {
                            // logSaved is static, so once any report has been appended, no further
                            // one is added until a successful reply clears it.
                            if (!CrashReporter.logSaved) {
                                StringWriter errors = new StringWriter();
                                e.printStackTrace(new PrintWriter(errors));
                                log.append("HTTP RESPONSE CODE : ");
                                ErrorLogger.logResponseCode(log, crashReport.responseCode, " {newLine}", "CONNECTION TYPE : ", deviceInfo);
                                ErrorLogger.logNetworkTypeLine(log, "{newLine}", "NETWORK TYPE : ", deviceInfo, "{newLine}");
                                // append returns the same builder, so report is log itself; the
                                // file receives everything collected so far plus the parse error
                                // and the raw reply.
                                StringBuilder report = log.append("JSON RESPONSE ERROR : ")
                                        .append(errors.toString()).append(" {newLine}{newLine}")
                                        .append("RESPONSE FROM SERVER : ").append(response).append("{newLine}{newLine}");
                                // Append the collected log to the crash trace file
                                try {
                                    // MODE_APPEND adds to the existing trace instead of replacing
                                    // it. If writing throws, logSaved stays false and a later run
                                    // tries again.
                                    FileOutputStream stream = activity.openFileOutput("aupairAppCrashStack.trace",
                                            Context.MODE_APPEND);
                                    stream.write(report.toString().getBytes());
                                    stream.close();
                                    CrashReporter.logSaved = true;
                                }
                                catch (IOException ignored) { }
                            }
                        }
                    }
                    else if (response.toString().equals("HTTP Error")) {
                        if (!CrashReporter.logSaved) {
                            // Adds two line markers and writes the log as it stands, without the
                            // response details used in the JSON case.
                            StringBuilder report = log.append("{newLine}{newLine}");
                            try {
                                FileOutputStream stream = activity.openFileOutput("aupairAppCrashStack.trace",
                                        Context.MODE_APPEND);
                                stream.write(report.toString().getBytes());
                                stream.close();
                                CrashReporter.logSaved = true;
                            }
                            catch (IOException ignored) { }
                        }
                    }
                    else if (response.toString().equals("Internet Error")) {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            activity.runOnUiThread(new UiTask(4, crashReport));
                        }
                    }
                    else if (crashReport.requestFailed && !CrashReporter.logSaved) {
                        StringBuilder report = log.append("{newLine}{newLine}");
                        try {
                            FileOutputStream stream = activity.openFileOutput("aupairAppCrashStack.trace",
                                    Context.MODE_APPEND);
                            stream.write(report.toString().getBytes());
                            stream.close();
                            CrashReporter.logSaved = true;
                        }
                        catch (IOException ignored) { }
                    }
                }
                return;
            }
        }
    }
}
