/*
 * Launches the two search activities directly, with no intent. One must show its filter toolbar
 * and finish when its navigation arrow is tapped; the other only has to start with a visible
 * window.
 */
package com.welsaTor;

import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AupairSearchActivity and FamilySearchActivity: registered screens that nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivitiesTest {

    @Test
    public void aupairSearchShowsItsFilterBarAndItsArrowGoesBack() {
        AppDriver app = AppDriver.launch(AupairSearchActivity.class, null);
        assertTrue(app.texts().contains("Filter"));
        Toolbar toolbar = (Toolbar) app.find("toolbarFilter");
        // The arrow is found by type, as any ImageButton child of the toolbar, and then clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void familySearchStarts() {
        AppDriver app = AppDriver.launch(FamilySearchActivity.class, null);
        assertTrue(app.current.getWindow().getDecorView().isShown());
    }
}
