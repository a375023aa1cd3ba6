// Stand-in for androidx.core.app.NotificationCompat.Builder: build() makes a real android.app.Notification on the channel.
package app.dispatch;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationBuilder {
    public final Notification notification = new Notification();
    public int visibility;
    public int color;
    public CharSequence contentTitle;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public int priority;
    public int number;
    private final Context context;
    private final String channelId;
    private InboxStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void setStyle(InboxStyle style) {
        this.style = style;
    }

    public void setAutoCancel(boolean autoCancel) {
        notification.flags = autoCancel ? notification.flags | Notification.FLAG_AUTO_CANCEL : notification.flags & ~Notification.FLAG_AUTO_CANCEL;
    }

    /**
     * Only these fields reach the platform builder; NotificationCompat.Builder also applies
     * actions, extras, category, group and style titles, none of which this stub sets.
     */
    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(notification.when).setSmallIcon(notification.icon)
                .setContentTitle(contentTitle).setSubText(subText).setContentIntent(contentIntent)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setNumber(number).setColor(color).setVisibility(visibility).setPriority(priority)
                .setSound(notification.sound, notification.audioAttributes);
        if (style != null) {
            Notification.InboxStyle inbox = new Notification.InboxStyle(builder);
            for (Object line : style.lines) {
                inbox.addLine((CharSequence) line);
            }
        }
        return builder.build();
    }
}
