package app.fenvezo.profile

import unnamed.ColorLocals
import androidx.compose.runtime.internal.ComposableLambdaKt as ComposableLambdas
import unnamed.Composer
import kotlin.jvm.functions.Function2
import unnamed.Lambda
import unnamed.Surfaces
import kotlin.Unit

/**
 * Scaffold for the profile screen: a surface painted with the theme's primary color that hosts
 * ProfileContentLambda.
 */
class ProfileScaffoldLambda(val activity: ProfileActivity) :
    Lambda(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int): Unit {
        val composer2 = composer
        // Skip when nothing changed and the composer allows skipping
        if (((i and 0xb) xor 2) == 0 && composer2.isSkipping()) {
            composer2.skipToGroupEnd()
        } else {
            // The color is read from LocalColors during composition, so a theme change recomposes
            // the surface with the new value.
            Surfaces.surface(
                null,
                null,
                composer2.consume(ColorLocals.LocalColors).primaryColor(),
                0L,
                null,
                0.0f,
                ComposableLambdas.composableLambda(composer2, -819888381, ProfileContentLambda(activity)),
                composer2,
                1572864,
                59
            )
        }
        return Unit.INSTANCE
    }
}
