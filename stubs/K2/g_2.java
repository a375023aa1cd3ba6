// Stand-in for Firebase heartbeat HeartBeatInfo (the code's K2.g_2): called members only; no job reaches it.
package K2;

public interface g_2 {
}
