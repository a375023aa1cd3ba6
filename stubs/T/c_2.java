// Stand-in for androidx.fragment SpecialEffectsInfo (the code's T.c_2; t0.d_2 AnimationInfo is its subclass): d = completeSpecialEffect; called members only; no job reaches it.
package T;

public class c_2 {
    public void d() {
    }
}
