package app.fenvezo.subscription

import androidx.compose.runtime.Composer
import unnamed.SubscriptionScreen
import unnamed.c44
import unnamed.q20
import unnamed.r20
import unnamed.rx1
import unnamed.u04

/**
 * Applies the same skip rule as SubscriptionContentLambda, then emits u04.b around the content
 * before the subscription screen.
 */
class SubscriptionScreenLambda(private val activity: SubscriptionActivity) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed since the last composition
        if (((changed and 11) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val color = (composer.consume(r20.a) as q20).a()
            u04.b(
                rx1.v(),
                null,
                color,
                0L,
                null,
                0.0f,
                c44.q(composer, -819890698, SubscriptionContentLambda(activity)),
                composer,
                1572864,
                58
            )
            // New callback instances are built on every pass that is not skipped, and
            // errorStringRes is read fresh each time.
            SubscriptionScreen.render(
                activity.showSubscribed,
                activity.errorStringRes.value,
                ActivityInvokeLambda(activity),
                BackOnErrorLambda(activity),
                composer,
                0,
                0
            )
        }
    }
}
