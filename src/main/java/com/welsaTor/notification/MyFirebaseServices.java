/*
 * Turns incoming push data messages into grouped inbox-style notifications with optional badge
 * counts. Consecutive messages that share a title build up in a static list that becomes the inbox
 * lines, and a new title resets that list. The id, subtext and unread total are kept in fields
 * between messages and change only when a message supplies non-empty values. The notification is
 * built, the badge is applied per manufacturer, and the notification is posted only when
 * notification permission is available.
 */
package com.welsaTor.notification;

import badge.BadgeCounter;

import app.dispatch.AudioAttributesBuilder;
import app.dispatch.InboxStyle;
import app.dispatch.NotificationBuilder;
import app.dispatch.NotificationStatus;
import app.dispatch.SideChannelTask;
import app.dispatch.SideChannelWorker;

import permission.PermissionChecker;

import app.handler.MultiRoleHandler;

import messaging.RemoteMessage;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.B_2;

import com.welsaTor.MainActivity;
import com.welsaTor.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import routing.ActivityOverride;

public class MyFirebaseServices extends FirebaseMessagingService {
    /**
     * Defaults to 0 and keeps the last parsed tag, so a message without a tag reuses the previous
     * id and replaces that notification.
     */
    public int notificationId = 0;
    /**
     * Like totalUnread, it is overwritten only by a non-empty value, so a message without one
     * shows the previous value.
     */
    public String subText = "";
    public String totalUnread = "";
    /**
     * Static, so every service instance shares it; it is set to the title whenever a new group
     * starts.
     */
    public static String groupKey = "";

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages whose data map has entries are handled; anything else is ignored.
        if(remoteMessage.getData().size > 0) {
            String channelGroupId = (String) remoteMessage.getData().get("title");
            String messageBody = (String) remoteMessage.getData().get("body");
            String channelId = (String) remoteMessage.getData().get("channel_id");
            String notificationTag = (String) remoteMessage.getData().get("tag");
            if(notificationTag != null && !notificationTag.isEmpty()) {
                // A non-numeric tag makes parseInt throw, which ends the handler before anything
                // is shown.
                notificationId = Integer.parseInt(notificationTag);
            }
            String tempSubText = (String) remoteMessage.getData().get("subText");
            if(tempSubText != null && !tempSubText.isEmpty()) {
                subText = tempSubText;
            }
            String tempTotalUnread = (String) remoteMessage.getData().get("totalUnread");
            if(tempTotalUnread != null && !tempTotalUnread.isEmpty()) {
                totalUnread = tempTotalUnread;
            }

            // Objects.equals also compares null titles. Titles A, A, B give the body lists [a1],
            // then [a1, a2], then [b1].
            if(!Objects.equals(lastGroupKey, channelGroupId)) {
                lastGroupKey = channelGroupId;
                groupKey = channelGroupId;
                messageBodies.clear();
                messageBodies.add(messageBody);
            }
            else {
                messageBodies.add(messageBody);
            }

            String badgeCounter = (String) remoteMessage.getData().get("badgeCount");

            String localGroupKey = groupKey;
            List<String> localMessageBodies = messageBodies;
            // Without a channel_id nothing is shown, though the grouping state above has already
            // changed.
            if(channelId != null) {
                if (localGroupKey == null) {
                    localGroupKey = "";
                }
                // The unread total is parsed on each message; a positive value is passed on as the
                // original string to the handler's target.
                if (!totalUnread.isEmpty()) {
                    if (Integer.parseInt(totalUnread) > 0) {

                        ((B_2) MultiRoleHandler.getInstance().target).g(totalUnread);
                    }
                }
                Intent intent = null;
                // The override activity is used only when it is enabled and set; otherwise
                // MainActivity opens.
                if (ActivityOverride.enabled && ActivityOverride.activityClass != null) {
                    intent = new Intent(this, ActivityOverride.activityClass);
                }
                else {
                    intent = new Intent(this, MainActivity.class);
                }
                intent.putExtra("isForground", true);
                intent.putExtra("channelId", channelId);
                // SINGLE_TOP together with CLEAR_TOP brings an existing activity instance forward
                // and hands it the extras, instead of stacking a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The request code is the notification id, so each notification keeps its own
                // PendingIntent. FLAG_UPDATE_CURRENT gives a replaced notification (same tag) the
                // latest message's channelId.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Notification notification;

                InboxStyle inboxStyle = new InboxStyle(1);
                inboxStyle.lines = new ArrayList<>();

                // Null bodies are skipped and each line is length-limited, so the inbox shows
                // every body of the current group in arrival order.
                for(String s: localMessageBodies) {
                    if(s != null)
                        inboxStyle.lines.add(NotificationBuilder.limitCharSequenceLength(s));
                }

                NotificationBuilder b = new NotificationBuilder(this, channelId);
                Notification notificationBuild = b.notification;
                notificationBuild.icon = R.drawable.ic_notification;
                b.visibility = Notification.VISIBILITY_PUBLIC;
                b.color = getColor(R.color.notification_color);
                b.contentTitle = NotificationBuilder.limitCharSequenceLength(localGroupKey);
                b.subText = NotificationBuilder.limitCharSequenceLength(subText);
                b.setStyle(inboxStyle);
                b.contentIntent = pendingIntent;
                b.setAutoCancel(true);
                b.priority = Notification.PRIORITY_DEFAULT;
                // Uses the default notification ringtone, with audio attributes for sonification
                // content and notification usage.
                b.notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                b.notification.audioStreamType = Notification.STREAM_DEFAULT;
                AudioAttributes.Builder builder = AudioAttributesBuilder.createBuilder();
                AudioAttributes.Builder contentType = AudioAttributesBuilder.setContentType(builder, AudioAttributes.CONTENT_TYPE_SONIFICATION);
                AudioAttributes.Builder usage = AudioAttributesBuilder.setUsage(contentType, AudioAttributes.USAGE_NOTIFICATION);
                notificationBuild.audioAttributes = AudioAttributesBuilder.build(usage);

                // The badge count becomes the notification number; it is parsed again below for
                // the launcher badge.
                if(badgeCounter != null && !badgeCounter.isEmpty()) {
                    b.number = Integer.parseInt(badgeCounter);
                }

                notification = b.build();

                if(badgeCounter!=null && !badgeCounter.isEmpty()) {
                    int badgeCount = Integer.parseInt(badgeCounter);
                    // Only positive counts reach a launcher badge. Xiaomi sets it through the
                    // notification, Samsung on API 26 and later gets no call, and every other
                    // maker goes through BadgeCounter.
                    if(badgeCount>0) {
                        if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                            getApplicationContext();

                            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")
                            ) {
                                // Xiaomi takes the badge count from the notification itself
                                try {
                                    // Reads a hidden field by reflection; on devices that lack it,
                                    // the exception is swallowed and logged only when debug
                                    // logging is on for the ShortcutBadger tag.
                                    Field field = notification.getClass().getDeclaredField("extraNotification");

                                    Object extraNotification = field.get(notification);
                                    Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                                    method.invoke(extraNotification, badgeCount);
                                } catch (Exception e) {
                                    if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                                        Log.d("ShortcutBadger", "Unable to execute badge", e);
                                    }
                                }
                            }
                        }
                        else if(Build.MANUFACTURER.equalsIgnoreCase("Samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {}
                        else {
                            BadgeCounter.applyCount(getApplicationContext(), badgeCount);
                        }
                    }
                }

                boolean granted = false;
                // From API 33 the POST_NOTIFICATIONS runtime permission is needed, and 0 is
                // PackageManager.PERMISSION_GRANTED. If the permission is denied nothing is
                // posted, though the badge and grouping state were already updated.
                if (Build.VERSION.SDK_INT >= 33) {
                    int permissionGranted = PermissionChecker.checkSelfPermission(MyFirebaseServices.this,"android.permission.POST_NOTIFICATIONS");
                    if (permissionGranted == 0) {
                        granted = true;
                    }
                }

                if (Build.VERSION.SDK_INT < 33 || granted) {
                    NotificationStatus notificationManager = new NotificationStatus(this);
                    // A local copy of the field, used for both the side-channel task and the
                    // system call.
                    int notificationId = this.notificationId;
                    BaseBundle extras = notification.extras;
                    // With the side-channel extra set, the task goes to one shared worker, created
                    // lazily under the lock, and any system notification with this id is
                    // cancelled. Otherwise the notification is posted with a null tag, which
                    // replaces one with the same id.
                    if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                        SideChannelTask sideChannelTask = new SideChannelTask(getPackageName(), notificationId, notification);
                        synchronized (NotificationStatus.sideChannelLock) {
                            if (NotificationStatus.sideChannelWorker == null) {
                                NotificationStatus.sideChannelWorker = new SideChannelWorker(getApplicationContext());
                            }
                            NotificationStatus.sideChannelWorker.handler.obtainMessage(0, sideChannelTask).sendToTarget();
                        }
                        notificationManager.systemManager.cancel(null, notificationId);
                    } else {
                        notificationManager.systemManager.notify(null, notificationId, notification);
                    }
                }
            }
        }
    }

    /**
     * Shared by every instance and synchronized; entries are cleared only when the title changes,
     * so a long run of one title keeps growing the list.
     */
    public static final List messageBodies = Collections.synchronizedList(new ArrayList<>());
    /**
     * Starts empty, so a first message with an empty title is appended to the initial group
     * without a reset.
     */
    public static String lastGroupKey = "";
}
