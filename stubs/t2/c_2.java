// Stand-in for Play Core's R8-merged listener interface (the code's t2.c_2: InstallStateUpdatedListener / task success listener); k is the bridge method.
package t2;

import com.google.android.play.core.install.zza;

public interface c_2 {
    default void k(Object value) {
        handleInstallState((zza) value);
    }

    default void handleInstallState(zza state) {
    }
}
