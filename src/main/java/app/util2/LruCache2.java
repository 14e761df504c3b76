/*
 * Size-capped map kept in access order, so each get or put moves that key to the end. When an
 * insert pushes the size above maxSize, the least recently used entry is dropped, and release() is
 * called first if its value is Releasable.
 */
package app.util2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.cache.Releasable;

/**
 * LRU 缓存，超出容量时释放最久未访问的元素
 */
public class LruCache2<K,V> extends LinkedHashMap<K, V> {

    private final int MAX_SIZE;

    public LruCache2(int maxSize) {
        // The initial capacity is ceil(maxSize/0.75) + 1, which avoids rehashing before the cap is
        // reached. For example, a maxSize of 6 gives 9.
        super((int) Math.ceil(maxSize/0.75) + 1, 0.75f, true);
        MAX_SIZE = maxSize;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry eldest) {
        //对应于最少访问的元素
        if(size()>MAX_SIZE && eldest.getValue() instanceof Releasable){
            ((Releasable) eldest.getValue()).release();
        }
        return size() > MAX_SIZE;
    }

    @Override
    public String toString() {
        StringBuilder builder=new StringBuilder();
        Iterator<Map.Entry<K,V>> iter = entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<K,V> e = iter.next();
            builder.append(String.format("%s:%s ",e.getKey(), e.getValue()));
        }
        return builder.toString();
    }
}
