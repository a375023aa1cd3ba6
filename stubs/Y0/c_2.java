// Stand-in for datatransport LogEventDropped.Reason (the code's Y0.c_2): called members only; no job reaches it.
package Y0;

public enum c_2 {
    INVALID_PAYLOD
}
