package rx;

import io.reactivex.k_2;

/**
 * A base class for a key holding Flowable implementation.
 *
 * @param <T> the value type
 */
public abstract class KeyedBase<K, T> extends k_2<T> {
    /**
     * Set once at construction and never checked, so it may be null.
     */
    public final K key;

    public KeyedBase(K key) {
        this.key = key;
    }

}
