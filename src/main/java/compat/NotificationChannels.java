/*
 * Builds the push notification channel one setting at a time: create makes the channel and each
 * configure method changes it. Every setting has to be applied before the channel is registered
 * with NotificationManager, because afterwards the system ignores app changes to importance,
 * lights and vibration.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

// The app's notification channel (API 26+). Pushes are posted on channel id "101".
public final class NotificationChannels {

    public static NotificationChannel create() {
        // IMPORTANCE_HIGH lets notifications sound and appear as heads-up banners.
        return new NotificationChannel("101", "Messages", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureDescription(NotificationChannel channel) {
        channel.setDescription("New message notifications");
    }

    public static void configureLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void configureLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }

    public static void configureVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void configureVibrationPattern(NotificationChannel channel) {
        // The pattern means: wait 0 ms, vibrate 250, pause 250, vibrate 250.
        channel.setVibrationPattern(new long[]{0, 250, 250, 250});
    }

    public static void configureBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
