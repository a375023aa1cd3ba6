// Stand-in for a Firebase messaging intent handler (the code's intents.IntentHandler): called members only; no job reaches it.
package intents;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
