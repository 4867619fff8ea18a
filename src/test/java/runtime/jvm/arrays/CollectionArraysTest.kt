/*
 * Checks the toArray helpers: elements come out in iteration order, and the result's length
 * follows the iterator, not size(). With a destination array, the tests require it be reused when
 * it has room, and otherwise replaced by a new array of the same component type.
 */
package runtime.jvm.arrays

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionArraysTest {
    /** A collection whose size() reports [reported] while its iterator yields [elements]. */
    private class Misreported(private val reported: Int, private val elements: List<String>) : AbstractCollection<String>() {
        override val size get() = reported
        override fun iterator() = elements.iterator()
    }

    @Test
    fun toArrayKeepsIterationOrder() {
        assertArrayEquals(arrayOf("c", "a", "b"), toArray(linkedSetOf("c", "a", "b")))
    }

    @Test
    fun toArrayFollowsTheIteratorWhenTheSizeIsWrong() {
        assertSame(EMPTY_ARRAY, toArray(emptyList<String>()))
        // A collection claiming three elements but yielding none must still give the shared
        // EMPTY_ARRAY.
        assertSame(EMPTY_ARRAY, toArray(Misreported(3, emptyList())))
        assertArrayEquals(arrayOf("a", "b"), toArray(Misreported(5, listOf("a", "b"))))
        val many = (1..20).map { "e$it" }
        // Reported size 2 but 20 elements: the result must grow past the reported size.
        assertArrayEquals(many.toTypedArray(), toArray(Misreported(2, many)))
    }

    @Test
    fun toArrayIntoAGivenArray() {
        val roomy = arrayOf<String?>("x", "x", "x", "x")
        assertSame(roomy, toArray(listOf("a", "b"), roomy))
        // Only the slot right after the last element is nulled; index 3 keeps "x".
        assertArrayEquals(arrayOf("a", "b", null, "x"), roomy)

        val small = arrayOfNulls<String>(1)
        val grown = toArray(listOf("a", "b", "c"), small)
        assertNotSame(small, grown)
        // The grown array keeps the destination's String component type, not Object.
        assertEquals(String::class.java, grown.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)

        val full = arrayOf<String?>("x", "y")
        assertSame(full, toArray(emptyList(), full))
        // Even an empty source nulls index 0.
        assertArrayEquals(arrayOf(null, "y"), full)
    }

    @Test
    fun toArrayIntoAGivenArrayFollowsTheIteratorWhenTheSizeIsWrong() {
        // Reports 4, destination holds 1, iterator yields 2: the result must be exactly two long.
        val trimmed = toArray(Misreported(4, listOf("a", "b")), arrayOfNulls(1))
        assertEquals(String::class.java, trimmed.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b"), trimmed)
        val many = (1..10).map { "e$it" }
        assertArrayEquals(many.toTypedArray(), toArray(Misreported(2, many), arrayOfNulls(2)))
    }
}
