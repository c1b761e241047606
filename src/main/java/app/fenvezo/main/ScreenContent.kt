/*
 * Composable content that wraps ScreenBody in a surface whose colour is the theme background read
 * through ThemeLocals.localColors. The body lambda is obtained through rememberLambda under a
 * fixed key and bound to this activity.
 */
package app.fenvezo.main

import androidx.compose.runtime.internal.ComposableLambdaKt as ComposableLambdas
import unnamed.Composer
import kotlin.jvm.functions.Function2
import unnamed.Lambda
import unnamed.Surfaces
import unnamed.ThemeColors
import unnamed.ThemeLocals

class ScreenContent(val activity: MainActivity) : Lambda(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Drawing is skipped only when the masked changed bits report no change and the composer
        // is skipping.
        if (((changed and 11) xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            Surfaces.surface(
                null,
                null,
                (composer.consume(ThemeLocals.localColors) as ThemeColors).background(),
                0L,
                null,
                0.0f,
                ComposableLambdas.rememberLambda(composer, -819903783, ScreenBody(activity)) as Function2<Composer, Int, Unit>,
                composer,
                1572864,
                59
            )
        }
    }
}
