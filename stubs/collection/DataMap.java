// Stand-in for androidx.collection.ArrayMap (the code's collection.DataMap, alias of collection.MessagePayload).
package collection;

public class DataMap extends MessagePayload {
    public Object get(Object key) {
        return entries.get(key);
    }
}
