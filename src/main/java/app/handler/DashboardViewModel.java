/*
 * One final holder object for the unread count is created with the view model and is never
 * replaced, so observers can attach to it once.
 */
package app.handler;

import androidx.lifecycle.B_2;

/**
 * Activity-scoped view model of a dashboard: the unread count its fragment shows.
 */
public class DashboardViewModel {
    public final B_2 unreadCount = new B_2();
}
