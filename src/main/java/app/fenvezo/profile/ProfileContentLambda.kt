package app.fenvezo.profile

import unnamed.Composer
import kotlin.jvm.functions.Function2
import unnamed.Lambda
import kotlin.Unit

/**
 * This is the composable body placed inside the surface. It draws the profile column whenever the
 * pass is not skipped.
 */
class ProfileContentLambda(val activity: ProfileActivity) :
    Lambda(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int): Unit {
        val composer2 = composer
        // Skip when nothing changed and the composer allows skipping
        if (((i and 0xb) xor 2) == 0 && composer2.isSkipping()) {
            composer2.skipToGroupEnd()
        } else {
            ProfileActivity.renderContent(activity, composer2, 8)
        }
        return Unit.INSTANCE
    }
}
