// Stand-in for datatransport EncodedPayload (the code's V0.l_2): called members only; no job reaches it.
package V0;

public class l_2 {
}
