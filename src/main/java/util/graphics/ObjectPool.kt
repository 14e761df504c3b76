/*
 * Fixed-capacity stack of reusable objects. release pushes an instance on top unless the pool is
 * full, and acquire pops the most recently released one, or returns null when the pool is empty.
 */
package util.graphics

open class ObjectPool<T>(maxPoolSize: Int) {
    private val items: Array<Any?>

    var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }

        items = arrayOfNulls(maxPoolSize)
    }

    /**
     * Compares by identity, not equals, scanning only the filled slots.
     */
    operator fun contains(t: @UnsafeVariance T): Boolean {
        for (i in 0 until size) {
            if (items[i] === t) {
                return true
            }
        }

        return false
    }

    open fun acquire(): T? {
        return if (size > 0) {
            size--
            val result = items[size]
            // The slot is cleared so the pool keeps no reference to an object it has handed out.
            items[size] = null
            result as T
        } else {
            null
        }
    }

    open fun release(instance: T): Boolean {
        // Releasing an instance already pooled throws IllegalStateException. A full pool returns
        // false and does not keep the instance.
        check(!contains(instance)) { "Already in the pool!" }

        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }

        return false
    }
}
