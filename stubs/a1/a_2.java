// Stand-in for datatransport DefaultScheduler (the code's a1.a_2): c = backend registry, e = guard, f = logger; called members only; no job reaches it.
package a1;

import java.util.logging.Logger;

public class a_2 {
    public static final Logger f = Logger.getLogger("DefaultScheduler");
    public Registry c;
    public d1.c_2 e;

    public interface Registry {
        W0.f_2 a(String backendName);
    }
}
