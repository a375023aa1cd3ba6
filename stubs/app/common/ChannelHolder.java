// Stand-in for Firebase messaging WithinAppServiceConnection.BindRequest (the code's app.common.ChannelHolder): called members only; no job reaches it.
package app.common;

import android.content.Intent;

import tasks.Completer;

public final class ChannelHolder {
    public Intent intent;
    public Completer completion;
}
