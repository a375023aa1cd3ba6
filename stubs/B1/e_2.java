// Stand-in for the gms identity-credentials client (the code's B1.e_2), a BaseGmsClient subclass: called members only; no job reaches it.
package B1;

public class e_2 extends com.google.android.gms.common.internal.a_2 {
}
