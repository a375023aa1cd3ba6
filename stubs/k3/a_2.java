// Stand-in for kotlin.jvm.functions.Function0 (the code's k3.a_2): a() = invoke; called members only.
package k3;

public interface a_2 extends l3.f_2 {
    Object a();
}
