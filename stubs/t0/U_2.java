// Stand-in for androidx.fragment.app.SpecialEffectsController.Operation (the code's t0.U_2; library-internal, only logged).
package t0;

public class U_2 {
}
