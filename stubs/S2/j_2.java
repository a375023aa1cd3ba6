// Stand-in for Firebase messaging RequestDeduplicator (the code's S2.j_2): b = the pending-requests map; called members only; no job reaches it.
package S2;

public class j_2 {
    public Object b;
}
