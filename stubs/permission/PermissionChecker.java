// Stand-in for androidx.core.content.PermissionChecker: 0 when the permission is granted, -1 otherwise.
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        // Never -2 for an app-op denial, unlike the library.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }
}
