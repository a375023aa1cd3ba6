// Stand-in for androidx.credentials.CredentialProviderFrameworkImpl (the code's ModernCredentialProvider): available from API 34.
package app.credentials;

import android.app.Activity;
import android.os.Build;

public class ModernCredentialProvider extends CredentialProvider {
    public ModernCredentialProvider(Activity activity) {
    }

    public boolean isAvailableOnDevice() {
        return Build.VERSION.SDK_INT >= 34;
    }
}
