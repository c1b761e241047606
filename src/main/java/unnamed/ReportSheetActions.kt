/*
 * Function objects the report sheet passes to Compose. Each writes only the state or keyboard
 * scope it is given, and every write to a MutableState recomposes whatever reads it.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.IntSize

/** A reason row of the report sheet was tapped: the sheet asks for the description of that reason. */
class ReportReasonClick(
    private val reason: Int,
    private val isSubmitted: MutableState<Boolean>,
    private val issueIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // issueIndex gets the row's string resource id, which the form then shows as its heading.
        issueIndex.value = reason
        isSubmitted.value = true
    }
}

/** Keeps the reason card's height, in dp, for the area shown in its place while the report is sent. */
class ReportCardSizeListener(private val height: MutableState<Int>) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        // Pixels become dp by dividing by the system density and truncating, so 630 px at a
        // density of 2.625 gives 240.
        height.value = (size.height / Resources.getSystem().displayMetrics.density).toInt()
    }
}

/** Done on the keyboard of the description field closes the keyboard. */
object DescriptionDoneAction : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        scope.defaultKeyboardAction(ImeAction.Done)
    }
}
