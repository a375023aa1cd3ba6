// Stand-in for com.google.android.gms.identitycredentials.GetCredentialRequest (reached only from library-internal code).
package com.google.android.gms.identitycredentials;

public class GetCredentialRequest {
}
