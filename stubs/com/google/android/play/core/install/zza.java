// Stand-in for com.google.android.play.core.install.InstallState (its implementation zza): a = installStatus.
package com.google.android.play.core.install;

public class zza {
    public final int a;

    public zza(int installStatus) {
        a = installStatus;
    }
}
