/*
 * List iterator over a persistent-vector builder that keeps its elements in a trie plus a separate
 * tail array. Trie positions are read through a TrieIterator, positions from tailOffset up are
 * read from builder.tail, and with no root every element is in the tail. Each operation first
 * compares its saved modCount with the builder's and throws ConcurrentModificationException on a
 * mismatch. The iterator's own add, remove and set resynchronize afterwards.
 */
package unnamed

import java.util.ConcurrentModificationException

class PersistentVectorIterator<T>(
    val builder: PersistentVectorBuilder<T>,
    index: Int
) : AbstractListIterator<T>(index, builder.size) {

    var trieIterator: TrieIterator<out T>? = null
    var lastIndex = -1
    var modCount = builder.modCount

    init {
        updateTrieIterator()
    }

    fun checkModCount() {
        if (modCount != builder.modCount) {
            throw ConcurrentModificationException()
        }
    }

    fun resetIterator() {
        size = builder.size
        modCount = builder.modCount
        lastIndex = -1
        updateTrieIterator()
    }

    fun updateTrieIterator() {
        val root = builder.root
        if (root == null) {
            trieIterator = null
            return
        }

        // Number of elements held in the trie: (size - 1) rounded down to a multiple of 32
        val tailOffset = (builder.size - 1) and 0x1f.inv()
        // The trie iterator's index is capped at tailOffset. For example, size 70 gives tailOffset
        // 64, so a cursor at 66 puts the trie iterator at its end.
        val index = this.index.coerceAtMost(tailOffset)
        // Converts the shift into a level count plus one; for example, rootShift 5 gives height 2.
        val rootShift = builder.rootShift / 5 + 1

        val it = trieIterator
        if (it == null) {
            trieIterator = TrieIterator(root, index, tailOffset, rootShift)
        } else {
            it.index = index
            it.tailOffset = tailOffset
            it.height = rootShift
            // The path array only grows, so a shallower tree reuses the larger array.
            if (it.path.size < rootShift) {
                it.path = arrayOfNulls(rootShift)
            }
            it.path[0] = root
            // At the end position the trie iterator is reset one element back and flagged atEnd.
            val atEnd = index == tailOffset
            it.atEnd = atEnd
            it.reset(index - (if (atEnd) 1 else 0), 1)
        }
    }

    override fun add(element: T) {
        checkModCount()
        builder.add(index, element)
        // After insertion the cursor moves past the new element; resetIterator clears lastIndex,
        // so remove and set fail until the next move.
        index++
        resetIterator()
    }

    override fun next(): T {
        checkModCount()
        checkHasNext()
        lastIndex = index
        val it = trieIterator
        return if (it == null) {
            // With no trie, index is a direct tail position.
            builder.tail[index++] as T
        } else {
            if (it.hasNext()) {
                index++
                it.next()
            } else {
                // Once the trie is exhausted, elements come from the tail: index 65 with
                // tailOffset 64 reads tail[1].
                builder.tail[index++ - it.tailOffset] as T
            }
        }
    }

    override fun previous(): T {
        checkModCount()
        checkHasPrevious()
        lastIndex = --index
        val it = trieIterator
        return if (it == null) {
            builder.tail[index] as T
        } else {
            // Going backwards, positions at or past tailOffset are read from the tail without
            // moving the trie iterator.
            if (index >= it.tailOffset) {
                builder.tail[index - it.tailOffset] as T
            } else {
                it.previous()
            }
        }
    }

    override fun remove() {
        checkModCount()
        // remove and set need a preceding next or previous; lastIndex -1 means none happened, or
        // add or remove has since cleared it.
        if (lastIndex == -1) throw IllegalStateException()

        builder.removeAt(lastIndex)
        // After next, the removed element was before the cursor, so the cursor steps back one.
        // After previous, lastIndex already equals index.
        if (lastIndex < index) index = lastIndex
        resetIterator()
    }

    override fun set(element: T) {
        checkModCount()
        if (lastIndex == -1) throw IllegalStateException()

        builder.set(lastIndex, element)
        // set keeps the size, so only modCount and the trie iterator are refreshed. lastIndex
        // stays, so set may repeat.
        modCount = builder.modCount
        updateTrieIterator()
    }
}
