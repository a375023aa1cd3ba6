// Stand-in for a gms task-source holder (the code's app.data.SettableTaskHolder): called members only; no job reaches it.
package app.data;

public class SettableTaskHolder {
    public N1.i taskSource;
}
