// Stand-in for androidx.credentials.Credential (CustomCredential form; here always a Google ID token credential): its data bundle.
package androidx.credentials;

import android.os.Bundle;

public class Credential {
    private final Bundle data;

    /**
     * No type string here, unlike the androidx Credential, which carries a type beside its data.
     */
    public Credential(Bundle data) {
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }
}
