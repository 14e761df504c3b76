package rx;

import io.reactivex.Flowable;

/**
 * A base class for a key holding Flowable implementation.
 *
 * @param <T> the value type
 */
public abstract class KeyedBase<K, T> extends Flowable<T> {
    /**
     * Set once at construction and never checked, so it may be null.
     */
    public final K key;

    public KeyedBase(K key) {
        this.key = key;
    }

}
