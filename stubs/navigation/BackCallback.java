// Stand-in for the androidx.activity back-invoked callback type (navigation.BackCallback): an android.window.OnBackInvokedCallback.
package navigation;

public interface BackCallback extends android.window.OnBackInvokedCallback {
}
