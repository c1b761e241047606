package unnamed

import app.fenvezo.subscription.SubscriptionActivity
import kotlin.coroutines.Continuation

class SubscriptionStateUpdater(
    val isSubscribed: ValueHolder2<Boolean>,
    val pageState: MutableState<SubscriptionActivity.SubscriptionState>,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Only ever moves the page to SUBSCRIBED, and a false check leaves the current state as it is.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Switch the page to the subscribed state once the subscription is confirmed
        if (SubscriptionActivity.isSubscribed(isSubscribed)) {
            pageState.value = SubscriptionActivity.SubscriptionState.SUBSCRIBED
        }

        // Returns Unit directly, so it finishes without suspending.
        return Unit
    }
}
