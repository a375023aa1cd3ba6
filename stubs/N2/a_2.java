// Stand-in for Firebase installations InstallationTokenResult (the code's N2.a_2): a = token; called members only; no job reaches it.
package N2;

public class a_2 {
    public String a;
}
