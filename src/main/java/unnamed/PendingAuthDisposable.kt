/*
 * On dispose, any held pending state is wrapped in a ResultValue, passed to the optional callback,
 * then cleared so repeat disposal sends nothing.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class PendingAuthDisposable(
    val pendingAuth: MutableState<ActiveResourceState?>,
    val onResult: ResultCallback?
) : DisposableEffectResult {
    override fun dispose() {
        pendingAuth.value?.let { state: ActiveResourceState ->
            val result = ResultValue(state)
            onResult?.let {
                it.invoke(result)
            }
            pendingAuth.value = null
        }
    }
}
