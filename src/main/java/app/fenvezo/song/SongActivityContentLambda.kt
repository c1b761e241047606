package app.fenvezo.song

import java.util.ArrayList

import unnamed.AppTheme
import androidx.compose.runtime.internal.ComposableLambdaKt as ComposableLambdas
import unnamed.ComposerHandle
import unnamed.MutableValue
import unnamed.PagerController

/**
 * Compose content for the song settings. It passes the pagers, toggles and option lists unchanged
 * into SongSettingsContent inside AppTheme.
 */
class SongActivityContentLambda(
    private val sheetPager: PagerController,
    private val listPager: PagerController,
    private val activity: SongActivity,
    private val showSpeedMutable: MutableValue<Boolean>,
    private val showTransposeMutable: MutableValue<Boolean>,
    private val speedOptions: ArrayList<String>,
    private val transposeOptions: ArrayList<String>,
    private val fingerPositionOnMutable: MutableValue<Boolean>,
    private val leftHandedOnMutable: MutableValue<Boolean>
) : Function2<ComposerHandle, Int, Unit> {
    override fun invoke(composer: ComposerHandle, changed: Int) {
        // Nothing changed and the composer may skip this group
        if (((changed and 0xb) xor 2) == 0 && composer.isSkipping()) {
            // With changed = 2, (2 and 0xb) xor 2 is 0, so the group may be skipped. With changed
            // = 3 the result is 1, and the content is always drawn.
            composer.skipToGroupEnd()
        } else {
            AppTheme.show(
                false,
                ComposableLambdas.composableLambda(
                    composer,
                    -819965834,
                    SongSettingsContent(sheetPager, listPager, activity, showSpeedMutable, showTransposeMutable, speedOptions, transposeOptions, fingerPositionOnMutable, leftHandedOnMutable)
                ),
                composer,
                48,
                1
            )
        }
    }
}
