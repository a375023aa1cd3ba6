// Stand-in for com.google.firebase.inject.Provider (the code's inject.Provider): called members only; no job reaches it.
package inject;

public interface Provider {
    Object get();
}
