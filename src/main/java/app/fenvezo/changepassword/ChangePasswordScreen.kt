package app.fenvezo.changepassword

import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import unnamed.Composer
import kotlin.jvm.functions.Function2
import unnamed.Lambda
import unnamed.SurfaceKt
import kotlin.Unit

class ChangePasswordScreen(
        val activity: ChangePasswordActivity,
) : Lambda(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int): Unit {
        if ((changed and 0xb xor 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The surface uses the theme's background color and hosts ChangePasswordContent. The
            // lambda key -819892802 must stay stable across compositions so the composer can keep
            // its state.
            SurfaceKt.Surface(
                    null, null, (composer.consume(ColorsKt.LocalColors) as Colors).background(), 0L, null, 0.0f,
                    ComposableLambdaKt.composableLambda(composer, -819892802, ChangePasswordContent(activity)) as Function2<Composer, Int, Unit>,
                    composer,
                    1572864, 59)
        }
        return Unit
    }

}
