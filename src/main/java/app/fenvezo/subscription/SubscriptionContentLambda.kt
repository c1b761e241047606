package app.fenvezo.subscription

import androidx.compose.runtime.Composer

class SubscriptionContentLambda(private val activity: SubscriptionActivity) : (Composer, Int) -> Unit {
    /**
     * Example: changed = 2 gives (2 and 11) xor 2 = 0, so the pass may skip. changed = 3 gives 1,
     * so it always composes.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed since the last composition
        if (((changed and 11) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            activity.subscriptionContent(composer, 8)
        }
    }
}
