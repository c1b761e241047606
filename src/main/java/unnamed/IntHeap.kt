/*
 * Keeps Ints in a max-heap stored in a list, where index i has children 2i+1 and 2i+2 and parent
 * (i+1)/2-1. push sifts a new value up from the end, while pop takes the root and sifts the last
 * element down from the top.
 */
package unnamed

class IntHeap(private val heap: MutableList<Int> = mutableListOf()) {
    fun push(int: Int) {
        // Duplicates are skipped only when they equal the root or the last element, so other equal
        // values can still be stored.
        if (heap.isNotEmpty()) {
            if (heap[0] == int) return
            if (heap.last() == int) return
        }
        var index = heap.size
        heap.add(int)
        while (index > 0) {
            // Example: index 4 gives (5 ushr 1) - 1 = 1, and index 2 gives parent 0.
            val parent = (index + 1).ushr(1) - 1
            val area = heap[parent]; if (int > area) {
                heap[index] = area; index = parent; continue
            }
            break
        }
        heap[index] = int
    }

    /**
     * Get and remove max value of set; every copy of it at the top is removed.
     */
    fun pop(): Int {
       check(heap.size > 0) { "Set is empty" }
        val max = heap[0]
        while (heap.isNotEmpty() && heap[0] == max) {
            heap[0] = heap.last()
            heap.removeAt(heap.size-1)
            val size = heap.size
            val half: Int = heap.size.ushr(1)
            // sift the moved value down from the root
            var index = 0
            // Only indices below size/2 have a left child, so the loop ends once the value reaches
            // a leaf.
            while (index < half) {
                val current = heap[index]
                val right = (index + 1) * 2
                val left = right - 1
                val leftValue = heap[left]
                if (right < size) {
                    val rightValue = heap[right]
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            heap[index] = rightValue
                            heap[right] = current
                            index = right
                            continue
                        }
                        break
                    }
                }
                if (leftValue <= current) {
                    break
                }
                heap[index] = leftValue
                heap[left] = current
                index = left
            }
        }
        return max
    }
}
