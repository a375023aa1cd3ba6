// Stand-in for com.google.android.gms.tasks.OnCompleteListener (the code's N1.d_2): i = onComplete; called members only; no job reaches it.
package N1;

public interface d_2 {
    void i(q_2 task);
}
