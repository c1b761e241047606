/*
 * Takes a scope and a continuation in the shape of a suspending block. If isSubscribed is true, it
 * sets pageState to SUBSCRIBED, and otherwise it leaves the page as it is.
 */
package unnamed

import androidx.compose.runtime.MutableState
import app.fenvezo.subscription.SubscriptionActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SubscriptionStateUpdater(
    val isSubscribed: MutableState<Boolean>,
    val pageState: MutableState<SubscriptionActivity.ScreenState>,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Switch the page to the subscribed state once the subscription is confirmed
        if (isSubscribed.value) {
            pageState.value = SubscriptionActivity.ScreenState.SUBSCRIBED
        }

        // Returns Unit at once without suspending, and the continuation is never used.
        return Unit
    }
}
