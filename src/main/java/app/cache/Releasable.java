package app.cache;

/**
 * A cached value that frees what it holds when LruCache2 evicts it.
 */
public interface Releasable {
    void release();
}
