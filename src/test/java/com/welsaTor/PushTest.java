/*
 * Sends incoming push messages through the app and checks what reaches the notification manager
 * and the dashboard. Each message is a comma-separated key=value string passed to AppDriver.push,
 * and posted notifications are read back by the id given as tag. setUp prepares the backend and
 * marks onboarding as done before any launch. Posting needs the POST_NOTIFICATIONS permission on
 * the shadow application, which each test grants first, or grants late on purpose.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        AppDriver.backend();
        AppDriver.onboarded();
    }

    /**
     * Looks up the notification posted with a null tag and this id. It returns null when nothing
     * was posted, which the tests use to prove that nothing was shown.
     */
    private static Notification posted(int id) {
        return shadowOf((NotificationManager) AppDriver.context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(null, id);
    }

    /**
     * Turns the text lines of a grouped notification into a list string such as [One, Two], so one
     * assertion covers every message in the group.
     */
    private static String lines(Notification n) {
        return Arrays.toString(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
    }

    @Test
    public void messageShowsNotificationAndUnreadCountOnDashboard() {
        shadowOf((Application) AppDriver.context()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        AppDriver app = AppDriver.launch();
        app.settle(); // the dashboard has loaded its unread count
        // The first message carries totalUnread and badgeCount of 4. The notification number
        // becomes 4, and the dashboard badge shows the same count.
        app.push("title=Anna Schmidt,body=Hello!,channel_id=101,tag=7,subText=Messages,totalUnread=4,badgeCount=4");
        assertEquals(4, posted(7).number);
        // The same title and tag arrive without counts, so the second body is added to the
        // existing lines rather than replacing them.
        app.push("title=Anna Schmidt,body=Are you free in May?,channel_id=101,tag=7");
        Notification n = posted(7);
        assertEquals("101", n.getChannelId());
        assertEquals("Anna Schmidt", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("[Hello!, Are you free in May?]", lines(n));
        assertTrue(app.current instanceof FamilyDashboardActivity);
        TextView badge = (TextView) app.find("badge");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
    }

    @Test
    public void groupingAndPostingRules() {
        AppDriver app = AppDriver.launch();
        // without the notification permission nothing is shown
        app.push("title=Lucas Martin,body=Hi,channel_id=101,tag=8");
        assertNull(posted(8));
        shadowOf((Application) AppDriver.context()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // a new title starts a new group; a message without channel_id posts nothing but joins the group
        app.push("title=Sofia Rossi,body=One,tag=9");
        // A message without channel_id posts nothing under tag 9, yet its body still appears in
        // the next post for that title.
        assertNull(posted(9));
        app.push("title=Sofia Rossi,body=Two,channel_id=101,tag=9");
        assertEquals("[One, Two]", lines(posted(9)));
        // A different title under the same tag starts a new group, so only the new body remains.
        app.push("title=Emma Wilson,body=Three,channel_id=101,tag=9");
        assertEquals("[Three]", lines(posted(9)));
        // each notification keeps the channel of its own message for the tap
        app.push("title=Emma Wilson,body=Four,channel_id=102,tag=10");
        // Tag 9 was last posted on channel 101 and tag 10 on 102, and each tap intent keeps its
        // own channelId extra.
        assertEquals("101", shadowOf(posted(9).contentIntent).getSavedIntent().getStringExtra("channelId"));
        assertEquals("102", shadowOf(posted(10).contentIntent).getSavedIntent().getStringExtra("channelId"));
    }

    @Test
    public void tapAsksForTheMailPage() {
        shadowOf((Application) AppDriver.context()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        AppDriver.launch().push("title=Anna Schmidt,body=Hello!,channel_id=101,tag=5");
        // The tap is replayed by launching MainActivity with the intent saved inside the
        // notification's content intent.
        Intent tap = shadowOf(posted(5).contentIntent).getSavedIntent();
        AppDriver.launch(MainActivity.class, tap);
        // Opening from the tap removes the notification.
        assertNull(posted(5));
        boolean asked = false;
        // Scans every request recorded by the stub server for a mail-page request that carries
        // user id 201.
        for (StubServer.Request r : StubServer.requests()) {
            asked |= r.path.endsWith("appRequestLoggedFamilyUrl.php") && r.get("typeName").equals("mailNew") && r.get("userId").equals("201");
        }
        assertTrue(asked);
    }

    @Test
    public void launchStoresTokenAndLoginSendsIt() {
        AppDriver app = AppDriver.launch();
        // The stored fcmToken must equal the value this call returns at launch, and that same
        // value must be sent in the login request.
        String token = FirebaseMessaging.getInstance().a();
        assertEquals(token, AppDriver.context().getSharedPreferences("Login", 0).getString("fcmToken", ""));
        app.type("email", "miller@family.example").type("password", "miller123").tap("btnSignIn");
        boolean sent = false;
        for (StubServer.Request r : StubServer.requests()) {
            sent |= r.path.endsWith("userLogin.php") && r.get("fcmToken").equals(token);
        }
        assertTrue(sent);
    }
}
