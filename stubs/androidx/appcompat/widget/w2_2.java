// Stand-in for the R8-merged appcompat click lambda w2_2 (kind, activity) used as a toolbar navigation listener: Back on the activity.
package androidx.appcompat.widget;

import android.app.Activity;
import android.view.View;

public class w2_2 implements View.OnClickListener {
    final int kind;
    final Activity activity;

    public w2_2(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { activity.onBackPressed(); }
}
