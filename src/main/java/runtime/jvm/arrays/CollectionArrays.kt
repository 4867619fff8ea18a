/*
 * Copies a collection into an array, sizing it from collection.size but trusting the iterator. If
 * the iterator stops early, the array is trimmed. If it yields extra elements, the array grows by
 * about half each time.
 */
package runtime.jvm.arrays

/**
 * Both empty checks in the untyped toArray return this same instance.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

public fun toArray(collection: Collection<*>): Array<out Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // check if there are more elements expected
            if (!it.hasNext()) return result
            // grow by about half, capped just below Integer.MAX_VALUE
            val newSize = (i * 3 + 1).ushr(1)
            val bigSize = if (newSize > i) newSize else
                (if (i < Integer.MAX_VALUE - 2) Integer.MAX_VALUE - 2 else throw OutOfMemoryError())
            result = result.copyOf(bigSize)
        } else if (!it.hasNext()) {
            // The iterator ended before reaching size, so only the i filled slots are kept.
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
public fun <T> toArray(collection: Collection<T>, array: Array<T?>): Array<out T?> {
    val size = collection.size
    if (size == 0) {
        // When the caller's array has room, the slot after the last element (here index 0) is set
        // to null.
        if (array.size > 0) array[0] = null
        return array
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    // The caller's array is reused when it is large enough; otherwise a new array of the same
    // component type is made by reflection.
    var result: Array<Any?> =
        if (size <= array.size) array as Array<Any?> else java.lang.reflect.Array.newInstance(
            array::class.java.componentType,
            size
        ) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // check if there are more elements expected
            if (!it.hasNext()) return result as Array<T?>
            // grow by about half, capped just below Integer.MAX_VALUE
            val newSize = (i * 3 + 1).ushr(1)
            val bigSize = if (newSize > i) newSize else
                (if (i < Integer.MAX_VALUE - 2) Integer.MAX_VALUE - 2 else throw OutOfMemoryError())
            result = result.copyOf(bigSize)
        } else if (!it.hasNext()) {
            // i is below result.size here, so array[i] is the slot just past the last copied
            // element.
            if (result === array) {
                array[i] = null
                return array
            }
            return result.copyOf(i) as Array<T?>
        }
    }
}
