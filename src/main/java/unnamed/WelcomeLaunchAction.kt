/*
 * A callback that launches a new coroutine in the captured scope to call activity.handleSignIn().
 * It returns without waiting, and each call launches another coroutine.
 */
package unnamed

import app.fenvezo.welcome.WelcomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WelcomeLaunchAction (
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val activity: WelcomeActivity
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            activity.handleSignIn()
        }
    }
}
