// Stand-in for Firebase components Deferred.DeferredHandler (the code's app.contactus.submit.DeferredHandler): called members only; no job reaches it.
package app.contactus.submit;

public interface DeferredHandler {
    void handle(inject.Provider provider);
}
