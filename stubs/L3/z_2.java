// Stand-in for Firebase messaging Metadata's gms version lookups (the code's L3.z_2): called members only; no job reaches it.
package L3;

public class z_2 {
    public int a() {
        return 0;
    }

    public int b() {
        return 0;
    }
}
