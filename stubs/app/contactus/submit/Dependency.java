// Stand-in for com.google.firebase.components.Dependency (the code's app.contactus.submit.Dependency): called members only; no job reaches it.
package app.contactus.submit;

public class Dependency {
    public TypeKey key;
}
