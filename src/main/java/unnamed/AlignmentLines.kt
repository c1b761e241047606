/*
 * Holds alignment-line values for layoutNode, with flags that mark pending work, and picks an
 * alignmentParent from them. hasAlignmentParent always runs resolveAlignmentParent before it tests
 * the field. updateAlignmentLine carries a value from a coordinator along its f chain to
 * layoutNode.C and writes it into alignmentLines, merging it with any value already stored.
 */
package unnamed

import java.util.HashMap

class AlignmentLines(val layoutNode: tr1) {

    var isReady = true

    val alignmentLines = HashMap<r5, Int>()

    var needsMeasure = false
    var needsLayout = false
    var needsRemeasure = false
    var lookaheadMeasure = false
    var lookaheadLayout = false

    var alignmentParent: tr1? = null

    fun hasPendingUpdates(): Boolean = needsMeasure || needsRemeasure || lookaheadMeasure || lookaheadLayout

    fun hasAlignmentParent(): Boolean {
        resolveAlignmentParent()
        return alignmentParent != null
    }

    /**
     * Picks layoutNode when this object has pending updates, else the candidate read through t()
     * when that one is pending. A null or still-pending current parent is kept; otherwise
     * alignmentParent.t()?.t resolves first and its alignmentParent, which may be null, is
     * adopted. A null layoutNode.t() leaves the field as it is.
     */
    fun resolveAlignmentParent() {
        val parentAlignmentChild: tr1?
        if (hasPendingUpdates()) {
            parentAlignmentChild = layoutNode
        } else {
            val parentNodeOwner = layoutNode.t() ?: return
            val parentCandidate = parentNodeOwner.t.alignmentParent
            if (parentCandidate != null && parentCandidate.t.hasPendingUpdates()) {
                parentAlignmentChild = parentCandidate
            } else {
                val alignmentParentNodeOwner = alignmentParent
                if (alignmentParentNodeOwner == null || alignmentParentNodeOwner.t.hasPendingUpdates()) {
                    return
                }
                alignmentParentNodeOwner.t()?.t?.resolveAlignmentParent()
                parentAlignmentChild = alignmentParentNodeOwner.t()?.t?.alignmentParent
            }
        }
        alignmentParent = parentAlignmentChild
    }
    companion object {
        fun updateAlignmentLine(lines: AlignmentLines, alignmentLine: r5, initialPosition: Int, coordinator: hs1) {

            var currentHs = coordinator
            var position = fz2.b(initialPosition.toFloat(), initialPosition.toFloat())

            do {
                position = currentHs.g1(position)
                // Throws if the f chain ends before reaching layoutNode.C; g1 of layoutNode.C
                // itself is never applied.
                currentHs = currentHs.f!!
                if (currentHs == lines.layoutNode.C) break
                if (currentHs.M0().b().containsKey(alignmentLine)) {
                    val linePosition = currentHs.K(alignmentLine)
                    position = fz2.b(linePosition, linePosition)
                }

            } while (true)

            // me1 lines take the xf2.d component and all other lines take xf2.c.
            var linePosition = if (alignmentLine is me1) s52.c(xf2.d(position)) else s52.c(xf2.c(position))
            if (lines.alignmentLines.containsKey(alignmentLine)) {
                val previousLinePosition =
                    m42.I(lines.alignmentLines, alignmentLine) as Int
                // A repeated line is merged through the line's own a(previous, new) instead of
                // being overwritten.
                linePosition = alignmentLine.a(previousLinePosition, linePosition)
            }

            lines.alignmentLines[alignmentLine] = linePosition

        }
    }

}
