// Stand-in for androidx.fragment.app.DefaultSpecialEffectsController.AnimationInfo (the code's t0.d_2; library-internal, subclass of T.c_2).
package t0;

public class d_2 extends T.c_2 {
}
