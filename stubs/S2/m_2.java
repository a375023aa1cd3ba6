// Stand-in for an R8-merged datatransport critical section (the code's S2.m_2): called members only; no job reaches it.
package S2;

public class m_2 {
    public m_2(Object scheduler, Object context, Object event, int kind) {
    }
}
