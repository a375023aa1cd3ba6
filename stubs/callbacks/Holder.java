// Stand-in for androidx.credentials play-services callback holder (the code's callbacks.Holder): called members only; no job reaches it.
package callbacks;

public interface Holder {
}
