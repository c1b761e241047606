/*
 * Pairs a SemanticsNode with its bounds Rect, which may be null.
 */
package unnamed

import android.graphics.Rect

class SemanticsNodeBounds(val node: SemanticsNode, val bounds: Rect?) {
}
