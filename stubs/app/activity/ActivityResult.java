// Stand-in for androidx.activity.result.ActivityResult under the name app.activity.ActivityResult (alias of e.a_2 with the readable field names).
package app.activity;

import android.content.Intent;

public class ActivityResult extends e.a_2 {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        super(resultCode, data);
        this.resultCode = resultCode;
        this.data = data;
    }
}
