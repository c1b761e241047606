package unnamed

import app.fenvezo.profile.ProfileActivity

class ProfileHeaderContent2(val activity: ProfileActivity, val progress: ObservedState<Float>) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Skips only when (changed and 11) equals 2 and the composer allows skipping.
        if ((changed and 11) xor 2 == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The text color comes from the current palette and is provided to the body.
            val textStyle = TypographyLocals.LocalTextStyling.provides(TextStyling((composer.consume(ColorLocals.LocalPalette) as Palette).textColor(), 0L, null, null, null, 0L, null, null, 0L, 262142))
            LocalProviders.provide(arrayOf(textStyle), UiHelpers.composableLambda(composer, -819889618, ProfileHeaderBody(activity, progress)), composer, 56)
        }
    }
}
