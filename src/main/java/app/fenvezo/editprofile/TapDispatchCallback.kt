/*
 * Function object used as a tap callback. Each tap, whatever its offset, launches a coroutine in
 * the given scope that collapses the activity's sheet.
 */
package app.fenvezo.editprofile

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TapDispatchCallback(
    private val lifecycleScope: CoroutineScope,
    private val activity: EditProfileActivity
) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        lifecycleScope.launch {
            RefreshProfileCoroutine(activity = activity)
        }
    }
}
