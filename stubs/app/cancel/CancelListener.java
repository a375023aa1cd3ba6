// Stand-in for android CancellationSignal.OnCancelListener as used by androidx.fragment (the code's app.cancel.CancelListener): called members only; no job reaches it.
package app.cancel;

public interface CancelListener {
    void onCancel();
}
