// Stand-in for androidx.credentials.playservices.CredentialProviderPlayServicesImpl (answers like app.credentials.CredentialProvider);
// the $r8$lambda entries are reached only from library-internal code and do nothing.
package androidx.credentials.playservices;

import android.content.Context;
import app.credentials.CredentialProvider;

public class CredentialProviderPlayServicesImpl extends CredentialProvider {
    public static final Object Companion = new Object();

    /**
     * The context is ignored here; the library class keeps it for its Play services calls.
     */
    public CredentialProviderPlayServicesImpl(Context context) {
    }

    public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(Object holder, Object result) {
    }

    public static void $r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(Object holder, Object value) {
    }

    public static void $r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(Object holder, Exception e) {
    }
}
