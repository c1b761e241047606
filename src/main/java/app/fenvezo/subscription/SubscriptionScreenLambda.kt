package app.fenvezo.subscription

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.SubscriptionScreen

/**
 * Draws the subscription content on a background surface, then the message of a failure over it.
 */
class SubscriptionScreenLambda(private val activity: SubscriptionActivity) {
    @Composable
    operator fun invoke() {
        val color = MaterialTheme.colors.background
        Surface(Modifier.fillMaxSize(), color = color) {
            SubscriptionContentLambda(activity)()
        }
        // New callback instances are built on every composition, and errorStringRes is read
        // fresh each time.
        SubscriptionScreen.render(
            activity.showSubscribed,
            activity.errorStringRes.value,
            ActivityInvokeLambda(activity),
            BackOnErrorLambda(activity)
        )
    }
}
