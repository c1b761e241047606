/*
 * Composable callable that draws the activity's subscription screen by calling its
 * subscriptionScreen() each time it is invoked.
 */
package app.fenvezo.subscription

import androidx.compose.runtime.Composable

class SubscriptionContentLambda(private val activity: SubscriptionActivity) {
    @Composable
    operator fun invoke() {
        activity.subscriptionScreen()
    }
}
