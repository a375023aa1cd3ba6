// Stand-in for androidx.collection.SimpleArrayMap (the code's collection.MessagePayload; alias collection.DataMap): size = entry count.
package collection;

import java.util.HashMap;

public class MessagePayload {
    public int size;
    protected final HashMap<Object, Object> entries = new HashMap<>();

    public Object put(Object key, Object value) {
        Object old = entries.put(key, value);
        size = entries.size();
        return old;
    }
}
