// Stand-in for androidx.core.app.NotificationCompat.Builder.Api21Impl: plain AudioAttributes.Builder calls.
package app.dispatch;

import android.media.AudioAttributes;

public class AudioAttributesBuilder {
    public static AudioAttributes.Builder createBuilder() {
        return new AudioAttributes.Builder();
    }

    public static AudioAttributes.Builder setContentType(AudioAttributes.Builder builder, int contentType) {
        return builder.setContentType(contentType);
    }

    public static AudioAttributes.Builder setUsage(AudioAttributes.Builder builder, int usage) {
        return builder.setUsage(usage);
    }

    public static AudioAttributes build(AudioAttributes.Builder builder) {
        return builder.build();
    }
}
