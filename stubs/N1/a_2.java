// Stand-in for com.google.android.gms.tasks.Continuation (the code's N1.a_2): b = then; called members only; no job reaches it.
package N1;

public interface a_2 {
    Object b(q_2 task) throws Exception;
}
