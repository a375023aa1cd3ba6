// Stand-in for datatransport WorkInitializer (the code's app.scheduling.MaintenanceTask): called members only; no job reaches it.
package app.scheduling;

import app.events.LogEventRecord;

public class MaintenanceTask {
    public Object eventStore;
    public Scheduler scheduler;

    public interface Scheduler {
        void schedule(LogEventRecord record, int attempt, boolean force);
    }
}
