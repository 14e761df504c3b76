/*
 * HashMap that also keeps a reverse index from each value to its key; a Collection value indexes
 * each of its elements separately instead of the collection itself. put, putAll and remove keep
 * the index in step, and getKey answers reverse lookups. When one value sits under several keys,
 * the index holds the key written last.
 */
package app.map.overlay;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A two-way map where a key can have more than one value
 */
public class BidirectionalMap<K> extends HashMap<K, Object> {

    private final Map<Object, K> mValuesToKeys = new HashMap<>();

    @SuppressWarnings({"unchecked"})
    @Override
    public Object put(K key, Object value) {
        // Collection values are sent to the collection overload so getKey works per element rather
        // than on the whole collection.
        if (value instanceof Collection) {
            return put(key, (Collection<?>) value);
        }
        // The old value's entries are dropped from the index before the new value is added, so
        // getKey no longer finds the key through a replaced value.
        unindexAll(super.get(key), key);
        mValuesToKeys.put(value, key);
        return super.put(key, value);
    }

    private void unindexAll(Object stored, Object key) {
        if (stored instanceof Collection) {
            for (Object value : (Collection<?>) stored) {
                unindex(value, key);
            }
        } else {
            unindex(stored, key);
        }
    }

    /**
     * Removes the reverse entry only if it still points to this key; a value later re-put under
     * another key keeps that newer mapping.
     */
    private void unindex(Object value, Object key) {
        K current = mValuesToKeys.get(value);
        if (current == key || (current != null && current.equals(key))) {
            mValuesToKeys.remove(value);
        }
    }

    @SuppressWarnings({"unchecked"})
    @NonNull
    @Override
    public BidirectionalMap<K> clone() {
        // Re-puts every entry of a shallow HashMap clone into a fresh instance, so the copy gets
        // its own reverse index while the values and collections themselves are shared.
        BidirectionalMap<K> cloned = new BidirectionalMap<>();
        cloned.putAll((Map<? extends K, ?>) super.clone());
        return cloned;
    }


    public Object put(K key, Collection<?> value) {
        unindexAll(super.get(key), key);
        for (Object valueValue : value) {
            mValuesToKeys.put(valueValue, key);
        }
        return super.put(key, value);
    }

    @Override
    public void clear() {
        super.clear();
        mValuesToKeys.clear();
    }

    public K getKey(Object value) {
        return mValuesToKeys.get(value);
    }

    @Override
    public void putAll(Map<? extends K, ?> map) {
        // Routes each entry through put, so collection values are split and the reverse index is
        // updated for every entry.
        for (Entry<? extends K, ?> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public Object remove(Object key) {
        // The removed value, single or collection, is unindexed only where it still maps to this
        // key, and is returned as HashMap would.
        Object removed = super.remove(key);
        if (removed instanceof Collection) {
            for (Object value : (Collection<Object>) removed) {
                unindex(value, key);
            }
            return removed;
        }
        unindex(removed, key);
        return removed;
    }
}
