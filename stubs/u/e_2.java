// Stand-in for Firebase heartbeat code mapping (the code's u.e_2): b = code; called members only; no job reaches it.
package u;

public final class e_2 {
    public static int b(int heartBeat) {
        return heartBeat;
    }
}
