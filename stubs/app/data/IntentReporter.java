// Stand-in for Firebase messaging intent/metrics reporter (the code's app.data.IntentReporter): called members only; no job reaches it.
package app.data;

import android.content.Intent;

public final class IntentReporter {
    public static void report(Intent intent) {
    }
}
