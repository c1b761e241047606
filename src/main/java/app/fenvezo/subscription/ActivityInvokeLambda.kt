/*
 * Wraps a SubscriptionActivity as a no-argument callback; each call runs its createViewModel().
 */
package app.fenvezo.subscription

class ActivityInvokeLambda(private val activity: SubscriptionActivity) : () -> Unit {
    override fun invoke() {
        activity.createViewModel()
    }
}
