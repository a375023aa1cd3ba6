// Stand-in for datatransport store holder (the code's app.scheduling.StoreWrapper): called members only; no job reaches it.
package app.scheduling;

public class StoreWrapper {
    public Object store;
}
