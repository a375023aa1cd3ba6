// Stand-in for gms IIdentityCredentialService (the code's B1.d_2): called members only; no job reaches it.
package B1;

public interface d_2 {
}
