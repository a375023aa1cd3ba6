package app.contactus.submit;

import events.EventBatch;

public interface ComponentFactory {
    /**
     * Builds the instance. The batch carries the declared dependency keys and the container.
     */
    Object create(EventBatch registry);
}
