// Stand-in for the support library's android.support.v4.util.SimpleArrayMap: an insertion-ordered
// map over two parallel lists, with index access (keyAt/valueAt/setValueAt/removeAt) as Glide uses it.
package android.support.v4.util;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Keys stay in insertion order and lookup is linear. The library keeps entries sorted by key hash,
 * so its keyAt order differs.
 */
public class SimpleArrayMap<K, V> {
    private final ArrayList<K> keys = new ArrayList<>();
    private final ArrayList<V> values = new ArrayList<>();

    public SimpleArrayMap() {
    }

    public int indexOfKey(Object key) {
        return keys.indexOf(key);
    }

    public int size() {
        return keys.size();
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return values.contains(value);
    }

    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? values.get(index) : null;
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public V setValueAt(int index, V value) {
        return values.set(index, value);
    }

    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        for (int i = 0; i < map.size(); i++) {
            put(map.keyAt(i), map.valueAt(i));
        }
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public V removeAt(int index) {
        keys.remove(index);
        return values.remove(index);
    }

    public void clear() {
        keys.clear();
        values.clear();
    }

    /** Equal to any SimpleArrayMap or Map holding the same pairs. */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        int otherSize;
        if (object instanceof SimpleArrayMap) {
            otherSize = ((SimpleArrayMap<?, ?>) object).size();
        } else if (object instanceof Map) {
            otherSize = ((Map<?, ?>) object).size();
        } else {
            return false;
        }
        if (otherSize != size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            K key = keyAt(i);
            Object other;
            boolean present;
            if (object instanceof SimpleArrayMap) {
                SimpleArrayMap<?, ?> map = (SimpleArrayMap<?, ?>) object;
                other = map.get(key);
                present = map.containsKey(key);
            } else {
                Map<?, ?> map = (Map<?, ?>) object;
                other = map.get(key);
                present = map.containsKey(key);
            }
            if (!present || !Objects.equals(valueAt(i), other)) {
                return false;
            }
        }
        return true;
    }

    /** Same value as Map.hashCode() for the same pairs. */
    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size(); i++) {
            result += Objects.hashCode(keyAt(i)) ^ Objects.hashCode(valueAt(i));
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(keyAt(i)).append('=').append(valueAt(i));
        }
        return builder.append('}').toString();
    }
}
