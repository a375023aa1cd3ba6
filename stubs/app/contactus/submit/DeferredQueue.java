// Stand-in for Firebase components LazySet (the code's app.contactus.submit.DeferredQueue): called members only; no job reaches it.
package app.contactus.submit;

import java.util.Set;

public class DeferredQueue {
    public Set resolved;
    public Set pending;
}
