// Stand-in for com.google.firebase.components.Component (the code's A2.c_2): f = factory; called members only; no job reaches it.
package A2;

public class c_2 {
    public f_2 f;
}
