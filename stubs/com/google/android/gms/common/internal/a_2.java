// Stand-in for com.google.android.gms.common.internal.BaseGmsClient (the code's a_2): q = getService (no service bound here).
package com.google.android.gms.common.internal;

public class a_2 {
    public Object q() {
        return null;
    }
}
