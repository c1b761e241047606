/*
 * Collapses runs where a block of stack frames repeats back to back, and walks a focus tree.
 * Trimming makes one pass over the frames, remembering where each frame last appeared, and copies
 * survivors into a scratch array. The focus helpers flatten deactivated children, follow focused
 * children down, search parents upward, and read a node's bounds and placement. The trimmer and
 * the focus helpers share no state.
 */
package unnamed

import kotlin.NoWhenBranchMatchedException

class StackTraceTrimmer : StackTraceProcessor {

    /**
     * Collapses repeated sequences of frames, keeping at most ten repetitions of each.
     */
    @Suppress("UNCHECKED_CAST")
    override fun trimRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was last seen; a hit marks a possible repeated
        // block starting there.
        val lastIndexOf = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var count = 0
        var repeatCount = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastIndexOf[element]
            var lastHandled = index
            var handled = false
            if (previousIndex != null) {
                val distance = index - previousIndex
                var isRepeated = false
                // A repeat is only possible when a whole block of the same length fits before the
                // end of the array.
                if (index + distance <= elements.size) {
                    isRepeated = true
                    for (offset in 0 until distance) {
                        if (elements[previousIndex + offset] != elements[index + offset]) {
                            isRepeated = false
                            break
                        }
                    }
                }
                // For [A,B,A,B,A,B,C], the frame A at index 2 matches block [0,2), as does A at
                // index 4. Each block is copied and skipped in one step, and the C that follows is
                // copied alone.
                if (isRepeated) {
                    val length = index - previousIndex
                    // The first occurrence counts as 1, so a run keeps at most ten copies; later
                    // blocks are skipped without being copied.
                    if (repeatCount < 10) {
                        System.arraycopy(elements, index, trimmed, count, length)
                        count += length
                        repeatCount++
                    }
                    // Jumps past the whole matched block; frames inside it do not update
                    // lastIndexOf.
                    lastHandled = length - 1 + index
                    handled = true
                }
            }
            if (!handled) {
                trimmed[count] = elements[index]
                count++
                repeatCount = 1
                lastHandled = index
            }
            lastIndexOf[element] = index
            index = lastHandled + 1
        }
        val result = arrayOfNulls<StackTraceElement>(count)
        System.arraycopy(trimmed, 0, result, 0, count)
        // When nothing was dropped, the original array is returned instead of the copy; otherwise
        // the first count slots are all filled, so the cast holds.
        if (count < elements.size) {
            return result as Array<StackTraceElement>
        }
        return elements
    }

    companion object {
        @JvmField
        var loader: ImageLoader? = null
    }
}

/**
 * Returns the children of [node], replacing each deactivated child by its own activated children.
 */
fun activatedChildren(node: FocusNode): MutableVector<FocusNode> {
    val children = node.children
    val size = children.size
    var hasDeactivatedChild = false
    if (size > 0) {
        val content = children.content
        var index = 0
        do {
            // This first scan only detects a deactivated child, so the common case returns the
            // node's own vector without allocating.
            if ((content[index] as FocusNode).focusState.isDeactivated) {
                hasDeactivatedChild = true
                break
            }
        } while (++index < size)
    }
    if (!hasDeactivatedChild) {
        // The caller receives the live children vector, not a copy.
        return node.children
    }
    val activated = MutableVector<FocusNode>(arrayOfNulls(16))
    val allChildren = node.children
    val count = allChildren.size
    if (count > 0) {
        val content = allChildren.content
        var index = 0
        do {
            val child = content[index] as FocusNode
            if (!child.focusState.isDeactivated) {
                activated.add(child)
            } else {
                // Recursion replaces a deactivated child by its activated descendants at its
                // position, keeping the original order.
                val grandChildren = activatedChildren(child)
                activated.addAll(activated.size, grandChildren)
            }
        } while (++index < count)
    }
    return activated
}

fun FocusNode.findActiveFocusNode(): FocusNode? {
    // Ordinals 1 and 4 descend through focusedChild and give null when it is missing; 3 and 5 stop
    // with null.
    return when (focusState.ordinal) {
        0, 2 -> this
        1, 4 -> focusedChild?.findActiveFocusNode()
        3, 5 -> null
        else -> throw NoWhenBranchMatchedException()
    }
}

fun findActiveParent(node: FocusNode): FocusNode? {
    // A root gives null whatever its state, because the parent check comes before the state check.
    val parent = node.parent ?: return null
    return when (node.focusState.ordinal) {
        1 -> node
        0, 2, 3, 4, 5 -> findActiveParent(parent)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun FocusNode.focusRect(): FloatRect {
    val wrapper = layoutNodeWrapper
    if (wrapper != null) {
        // Bounds are measured relative to the root coordinates; a missing wrapper or missing
        // bounds falls back to FloatRect.Zero.
        val bounds: FloatRect? = findRootCoordinates(wrapper).localBoundingBoxOf(wrapper, false)
        if (bounds != null) {
            return bounds
        }
    }
    return FloatRect.Zero
}

fun FocusNode.isEligibleForFocusSearch(): Boolean {
    val wrapper = layoutNodeWrapper
    // A node without a wrapper or layout node is never eligible; both placed and attached must
    // hold.
    return wrapper?.layoutNode?.isPlaced == true && wrapper?.layoutNode?.isAttached == true
}
