// Stand-in for androidx.lifecycle.ViewModelProvider: one instance of each view-model class per owner (activity or fragment).
package androidx.lifecycle;

import java.util.HashMap;
import java.util.WeakHashMap;

public class ViewModelProvider {
    static final WeakHashMap<Object, HashMap<Class<?>, Object>> stores = new WeakHashMap<>();
    final HashMap<Class<?>, Object> store;

    /**
     * A recreated activity is a new key, so its view models start afresh; androidx keeps them
     * across configuration changes.
     */
    public ViewModelProvider(Object owner) { store = stores.computeIfAbsent(owner, o -> new HashMap<>()); }

    public <T> T get(Class<T> modelClass) {
        try {
            if (!store.containsKey(modelClass)) store.put(modelClass, modelClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
        return modelClass.cast(store.get(modelClass));
    }
}
