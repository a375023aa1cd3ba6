// Stand-in for androidx.core.app.NotificationCompat.InboxStyle: the lines shown in the expanded notification.
package app.dispatch;

import java.util.ArrayList;

public class InboxStyle {
    public ArrayList lines = new ArrayList();

    public InboxStyle(int kind) {
    }
}
