/*
 * Keeps up to a fixed number of reusable objects, 256 by default, in an array used as a stack:
 * acquire pops the most recently released one and release pushes one back. size counts the stored
 * items and is also the next free slot.
 */
package pool

class ObjectPool<T: Any> {
    val items: Array<Any?>
    var size = 0

    constructor() {
        this.items = arrayOfNulls<Any?>(256)
    }

    constructor(maxSize: Int) {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }

        this.items = arrayOfNulls<Any?>(maxSize)
    }

    fun acquire(): T? {
        if (this.size > 0) {
            --this.size
            val t: Any? = this.items[this.size]
            // Clearing the slot drops the pool's reference to the object handed out.
            this.items[this.size] = null
            return t as T
        } else {
            return null
        }
    }

    fun release(instance: T) {
        // When the pool is full the instance is not stored.
        if (this.size >= this.items.size) return
        this.items[this.size] = instance
        ++this.size
    }

    /**
     * Throws if the same instance, compared by identity, is already stored; returns false when the
     * pool is full.
     */
    fun releaseChecked(instance: T): Boolean {
        for (i in 0..<size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < items.size) {
            items[size] = instance
            size += 1
            return true
        }
        return false
    }
}
