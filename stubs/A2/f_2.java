// Stand-in for com.google.firebase.components.ComponentFactory (the code's A2.f_2): c = create; called members only; no job reaches it.
package A2;

public interface f_2 {
    Object c(S2.t_2 container);
}
