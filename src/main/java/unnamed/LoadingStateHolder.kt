/*
 * Holds a Compose-observable loading flag that starts out false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class LoadingStateHolder : LoadingState {
    @JvmField
    val loadingFlag: MutableState<Boolean> = mutableStateOf(false)
}
