// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (the code's internal.ValueRef): called members only; no job reaches it.
package internal;

public class ValueRef {
    public Object value;
}
