// Stand-in for the androidx.credentials Play-services callback holder (reached only from library-internal code).
package app.credentials;

public class CredentialHolder {
}
