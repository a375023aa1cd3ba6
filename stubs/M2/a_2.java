// Stand-in for com.google.firebase.inject.Provider (the code's M2.a_2): called members only; no job reaches it.
package M2;

public interface a_2 {
    Object get();
}
