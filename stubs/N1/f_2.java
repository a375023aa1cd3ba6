// Stand-in for com.google.android.gms.tasks.OnSuccessListener (the code's N1.f_2): k = onSuccess; called members only.
package N1;

public interface f_2 {
    void k(Object result);
}
