// Stand-in for Firebase heartbeat DefaultHeartBeatController (the code's K2.d_2): a = getHeartBeatCode; called members only; no job reaches it.
package K2;

public class d_2 implements g_2 {
    public int a() {
        return 0;
    }
}
