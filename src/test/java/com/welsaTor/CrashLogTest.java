/*
 * Checks the crash-trace round trip. CrashHandler, installed as the default uncaught-exception
 * handler, writes a trace, and the next launch uploads it to StubServer and deletes the trace
 * files. If the upload is refused or cannot be made offline, the trace file stays for a later
 * launch. trace writes a trace file directly into the app's private files directory, so a test can
 * start from a chosen trace without a crash.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.CrashHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Before
    public void setUp() {
        AppDriver.backend();
        AppDriver.onboarded();
    }

    private static File file(String name) {
        return new File(AppDriver.context().getFilesDir(), name);
    }

    private static void trace(String text) throws Exception {
        // Mode 0 (private) overwrites any earlier trace, so each call leaves exactly the given
        // text.
        try (FileOutputStream out = AppDriver.context().openFileOutput("aupairAppCrashStack.trace", 0)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void crashTraceReachesBackendAtNextStartAndIsRemoved() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        AppDriver.crash("Something broke");
        AppDriver.launch();
        assertEquals(1, StubServer.crashLogs().size());
        assertTrue(StubServer.crashLogs().get(0).get("crashLog").contains("java.lang.IllegalStateException: Something broke"));
        // Both trace files are checked, since either name could be left behind after the upload.
        assertFalse(file("appCrash.trace").exists());
        assertFalse(file("aupairAppCrashStack.trace").exists());
    }

    @Test
    public void refusedOrOfflineUploadKeepsTheTrace() throws Exception {
        // The StubServer records exactly one request but stores no crash log, and the file is kept
        // for a later attempt.
        trace("### request failed " + "x".repeat(20000));
        AppDriver.launch();
        assertEquals(1, StubServer.requests().size());
        assertTrue(StubServer.crashLogs().isEmpty());
        assertTrue(file("aupairAppCrashStack.trace").exists());

        trace("### request failed");
        // Offline, no upload is tried: the launch shows the no-connection notice and the trace is
        // still there.
        AppDriver.offline();
        AppDriver app = AppDriver.launch();
        assertTrue(app.texts().contains("No Internet Connection"));
        assertTrue(file("aupairAppCrashStack.trace").exists());
    }
}
