/*
 * Action that, when enabled, launches refreshPage with the refresher and start page in the given
 * scope. When disabled, invoking it does nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchIfEnabled(
    val enabled: Boolean,
    val scope: CoroutineScope,
    val refresher: PageRefresher,
    val startPage: Int
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            scope.launch {
                refreshPage(refresher, startPage)
            }
        }
    }
}
