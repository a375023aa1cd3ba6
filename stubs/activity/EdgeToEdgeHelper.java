// Stand-in for androidx.activity.EdgeToEdge under the name activity.EdgeToEdgeHelper (alias of c.m_2).
package activity;

public class EdgeToEdgeHelper extends c.m_2 {
    public static void enable(android.app.Activity activity) { a(activity); }
}
