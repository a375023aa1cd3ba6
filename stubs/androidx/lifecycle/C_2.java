// Stand-in for androidx.lifecycle.Observer (the code's androidx.lifecycle.C_2): u(value) = onChanged.
package androidx.lifecycle;

public interface C_2 {
    void u(Object value);
}
