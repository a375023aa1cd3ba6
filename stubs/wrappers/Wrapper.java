// Stand-in for androidx.credentials play-services controller wrapper (the code's wrappers.Wrapper): called members only; no job reaches it.
package wrappers;

public class Wrapper {
    public Object getHolder() {
        return null;
    }
}
