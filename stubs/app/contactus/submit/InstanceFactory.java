// Stand-in for com.google.firebase.components.ComponentFactory (the code's app.contactus.submit.InstanceFactory; alias of ComponentFactory): called members only; no job reaches it.
package app.contactus.submit;

public interface InstanceFactory extends ComponentFactory {
}
