// Stand-in for Firebase components OptionalProvider (the code's app.contactus.submit.DeferredHolder): called members only; no job reaches it.
package app.contactus.submit;

public class DeferredHolder {
    public static final Object UNSET = new Object();
    public Object value;
    public DeferredHandler pending;
}
