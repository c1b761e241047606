/*
 * Checks the report description before submitting: more than 140 characters (141, say) sets the
 * max-140 error and stops. Otherwise the error is cleared and the report is submitted with
 * possibilities' value.
 */
package unnamed

import app.fenvezo.R
import app.fenvezo.song.SongActivity
import androidx.compose.runtime.MutableState

class DescriptionValidator(
    val ins: SongActivity,
    val perspective: MutableState<Int?>,
    val possibilities: MutableState<Int>,
) : Function0<Unit> {
    override fun invoke() {
        val maxLength = 140
        perspective.value = (
            if ((ins.reportDescription.value as String).length > maxLength) R.string.validation_report_description_max_140 else null
        )

        if (perspective.value == null) {
            SongActivity.submitReport(ins, (possibilities.value as Int))
        }
    }
}
