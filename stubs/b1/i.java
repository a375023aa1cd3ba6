// Stand-in for datatransport Uploader (the code's b1.i): c = event store, i = client-health store; called members only; no job reaches it.
package b1;

public class i {
    public Object c;
    public c1.c_2 i;
}
