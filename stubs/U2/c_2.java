// Stand-in for Firebase platforminfo GlobalLibraryVersionRegistrar (the code's U2.c_2): j = the shared instance; called members only; no job reaches it.
package U2;

public class c_2 {
    public static c_2 j;

    public c_2(int kind) {
    }
}
