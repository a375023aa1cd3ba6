/*
 * Turns a dependency batch, as ComponentProvider assembles it, into a component instance.
 */
package app.contactus.submit;

import app.data.EventBatch;

public interface ComponentFactory {
    Object create(EventBatch batch);
}
