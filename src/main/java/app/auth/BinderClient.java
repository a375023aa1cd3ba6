/*
 * Passes a binder, a string and an int unchanged to a_2's constructor.
 */
package app.auth;

import C1.a_2;

import android.os.IBinder;

public final class BinderClient extends a_2 {
    public BinderClient(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
