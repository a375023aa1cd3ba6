// Stand-in for Firebase installations FirebaseInstallationsApi (the code's N2.d_2): called members only; no job reaches it.
package N2;

public interface d_2 {
}
