// Stand-in for Firebase platforminfo LibraryVersion (the code's U2.a_2): called members only; no job reaches it.
package U2;

public class a_2 {
    public a_2(String name, String version) {
    }
}
