package app.fenvezo.playlist

import androidx.compose.runtime.internal.ComposableLambdaKt as ComposableLambdas
import unnamed.Composer
import kotlin.jvm.functions.Function2
import unnamed.Lambda
import unnamed.Surfaces
import unnamed.SystemBars
import unnamed.ThemeColors
import unnamed.ThemeLocals

class PlaylistBackground(val activity: PlaylistActivity) : Lambda(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 11) xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // onCreate turns off decor fitting, so this surface is laid out under the system bars.
            // The header adds status bar padding itself.
            val backgroundColor = (composer.consume(ThemeLocals.localColors) as ThemeColors).background()
            Surfaces.surface(
                SystemBars.defaultModifier(),
                null,
                backgroundColor,
                0L,
                null,
                0.0f,
                ComposableLambdas.rememberLambda(composer, -819890732, PlaylistBody(activity)) as Function2<Composer, Int, Unit>,
                composer,
                1572864,
                58
            )
        }
    }
}
