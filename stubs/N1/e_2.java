// Stand-in for com.google.android.gms.tasks.OnFailureListener (the code's N1.e_2): t = onFailure; called members only; no job reaches it.
package N1;

public interface e_2 {
    void t(Exception e);
}
