// Stand-in for androidx.core.os.CancellationSignal.OnCancelListener (the code's K.c_2): called members only; no job reaches it.
package K;

public interface c_2 {
    void onCancel();
}
