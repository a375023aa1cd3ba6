// Stand-in for androidx.activity.EdgeToEdge under the name edgetoedge.EdgeToEdgeHelper (alias of c.m_2; enable inherited).
package edgetoedge;

public class EdgeToEdgeHelper extends activity.EdgeToEdgeHelper {
}
