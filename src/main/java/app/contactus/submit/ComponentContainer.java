/*
 * Lookup contract for built components by class or TypeKey: single instances, providers, sets and
 * deferred forms.
 */
package app.contactus.submit;

import java.util.Set;

import inject.Provider;

public interface ComponentContainer {
    Object get(Class anInterface);

    Provider getProvider(TypeKey type);

    Set setOf(TypeKey type);

    Provider getDeferred(Class anInterface);

    Object getDeferredInstance(TypeKey type);
}
