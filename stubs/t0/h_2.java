// Stand-in for androidx.fragment.app.SpecialEffectsController (the code's t0.h_2; library-internal): a = the container.
package t0;

public class h_2 {
    public android.view.ViewGroup a;
}
