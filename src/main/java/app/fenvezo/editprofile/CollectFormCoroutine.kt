/*
 * Suspends while listening for taps on the given pointer input. Each tap goes to a callback that
 * collapses the activity's bottom sheet from the lifecycle scope.
 */
package app.fenvezo.editprofile

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal suspend fun CollectFormCoroutine(
    pointerInputScope: PointerInputScope,
    lifecycleScope: CoroutineScope,
    activity: EditProfileActivity
) {
    pointerInputScope.detectTapGestures(
        onTap = TapDispatchCallback(lifecycleScope, activity)
    )
}
