/*
 * Checks the first-run instruction dialog from start to finish. A fresh launch shows four steps,
 * with NEXT on steps 1 to 3, a back button that step 1 hides, and I UNDERSTAND on step 4.
 * Confirming sets isRead in the LoginInstruction preferences, so a second launch goes straight to
 * the login screen.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** First launch walks the four steps; I UNDERSTAND closes the dialog for good. */
    @Test
    public void firstLaunchShowsTheFourStepsOnce() {
        AppDriver app = AppDriver.launch();
        assertEquals("Step 1 of 4\nTo use the app, registration on the AuPair.com website is required.\nNEXT\n", app.texts());
        // Step 1 hides the back button with INVISIBLE, and step 2 shows it again.
        assertEquals(View.INVISIBLE, app.find("btnPrevious").getVisibility());
        app.tap("NEXT");
        assertEquals("Step 2 of 4\nAu pairs can contact matching Premium Host Families free of charge.\nNEXT\n", app.texts());
        assertEquals(View.VISIBLE, app.find("btnPrevious").getVisibility());
        app.tap("btnPrevious");
        assertTrue(app.texts().startsWith("Step 1 of 4\n"));
        assertEquals(View.INVISIBLE, app.find("btnPrevious").getVisibility());
        // Two taps from step 1 reach step 3, which proves that going back moved the position back
        // by exactly one.
        app.tap("NEXT").tap("NEXT");
        assertTrue(app.texts().startsWith("Step 3 of 4\nHost Families can search for potential au pairs"));
        app.tap("NEXT");
        assertTrue(app.texts().startsWith("Step 4 of 4\nFor direct communication with all au pairs"));
        assertTrue(app.texts().endsWith("\nI UNDERSTAND\n"));
        // The flag is still false at the last step, so walking through the steps does not count as
        // reading them.
        assertFalse(AppDriver.context().getSharedPreferences("LoginInstruction", 0).getBoolean("isRead", false));
        app.tap("I UNDERSTAND");
        assertTrue(AppDriver.context().getSharedPreferences("LoginInstruction", 0).getBoolean("isRead", false));
        assertTrue(app.texts().contains("Log in\n"));

        // The second launch in the same test reads the stored flag, so the dialog must not appear
        // again.
        AppDriver later = AppDriver.launch();
        assertFalse(later.texts().contains("Step 1 of 4"));
        assertTrue(later.texts().contains("Log in\n"));
    }
}
