// Stand-in for datatransport ClientMetrics.Builder, also Firebase's component container (the code's app.data.EventBatch): called members only; no job reaches it.
package app.data;

import java.util.ArrayList;

public class EventBatch {
    public Object primary;
    public ArrayList entries;
    public Object secondary;
    public String name;
}
