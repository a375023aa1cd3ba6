/*
 * Describes one injectable component as immutable data: the type keys it provides, its
 * dependencies, two integer modes, the factory that builds it and the events it publishes. The
 * static of method wraps a ready instance as a component with no dependencies. ComponentProvider
 * later reads dependencies, publishedEvents and factory to build the instance.
 */
package app.contactus.submit;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import checks.NullChecks;

public final class Component {
    public final String name;
    /**
     * These three sets are unmodifiable views over the sets passed in, not copies, so a caller
     * that keeps and changes its own set changes these too.
     */
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set publishedEvents;

    public Component(String name, Set providedInterfaces, Set dependencies, int instantiation, int type, ComponentFactory factory, Set publishedEvents) {
        this.name = name;
        this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = Collections.unmodifiableSet(publishedEvents);
    }

    /**
     * Starts a ContactUsSubmitter with paramType and an empty array of further type keys.
     */
    public static ContactUsSubmitter builderFor(TypeKey paramType) {
        return new ContactUsSubmitter(paramType, new TypeKey[0]);
    }

    /**
     * Only the extra interfaces are null-checked, and duplicates collapse in the HashSet. The
     * result has a null name, no dependencies, zero for both integer modes, and a
     * MultiTaskCallback built from 0 and the instance as its factory.
     */
    public static Component of(Object instance, Class primaryInterface, Class... extraInterfaces) {
        HashSet providedInterfaces = new HashSet();
        HashSet dependencies = new HashSet();
        HashSet publishedEvents = new HashSet();
        providedInterfaces.add(TypeKey.of(primaryInterface));
        for (Class iface : extraInterfaces) {
            NullChecks.checkNotNull(iface, "Null interface");
            providedInterfaces.add(TypeKey.of(iface));
        }
        // Fresh copies are passed, so the component's views never share a set with these local
        // builders.
        return new Component(null, new HashSet(providedInterfaces), new HashSet(dependencies), 0, 0, new MultiTaskCallback(0, instance), publishedEvents);
    }

    @Override
    public final String toString() {
        // For one key and no dependencies this gives "Component<[key]>{0, type=0, deps=[]}", with
        // the instantiation value printed without a label.
        return "Component<" + Arrays.toString(this.providedInterfaces.toArray()) + ">{" + this.instantiation + ", type=" + this.type + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }
}
