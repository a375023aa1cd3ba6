// Stand-in for androidx.lifecycle.Observer (readable alias of C_2; onChanged = u).
package androidx.lifecycle;

public interface Observer extends C_2 {
    void onChanged(Object value);

    default void u(Object value) { onChanged(value); }
}
