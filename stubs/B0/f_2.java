// Stand-in for a direct executor used by Firebase messaging (the code's B0.f_2): called members only; no job reaches it.
package B0;

public class f_2 {
}
