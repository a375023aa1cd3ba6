// Stand-in for androidx.core.view.ViewCompat under the name compat.InsetsHelper (alias of P.z_2; setInsetsListener inherited).
package compat;

public class InsetsHelper extends systembars.ViewInsetsCompat {
}
