// Stand-in for com.google.firebase.messaging.RemoteMessage (the code's messaging.RemoteMessage): getData() = the data payload.
package messaging;

import android.os.Bundle;
import collection.DataMap;

public class RemoteMessage {
    private final DataMap data = new DataMap();

    /** FCM bundle: every extra except the google./gcm. keys and from, message_type, collapse_key is data. */
    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, value);
            }
        }
    }

    public DataMap getData() {
        return data;
    }
}
