/*
 * Applies scrollable-collection semantics to a node: key lookup, one scroll axis range, optional
 * scroll actions and collection info. It is written as a function object so it can be passed where
 * a semantics lambda is expected.
 */
package unnamed

import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.verticalScrollAxisRange

class SliderSemanticsBlock(
    private val valueMapping: (Any) -> Int,
    private val reverseDirection: Boolean,
    private val track: ScrollAxisRange,
    private val onValueChange: ((Float, Float) -> Boolean)?,
    private val onStepChange: ((Int) -> Boolean)?,
    private val colors: CollectionInfo,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.indexForKey(this.valueMapping)
        // reverseDirection picks the axis here: true publishes track as the vertical range, and
        // false publishes it as the horizontal one.
        if (this.reverseDirection) {
            p1.verticalScrollAxisRange = this.track
        } else {
            p1.horizontalScrollAxisRange = this.track
        }
        // Each action is set only when its handler is given, so a null handler leaves that action
        // absent.
        if (this.onValueChange != null) {
            p1.scrollBy(action = onValueChange)
        }
        if (this.onStepChange != null) {
            p1.scrollToIndex(action = onStepChange)
        }
        p1.collectionInfo = this.colors
    }
}
