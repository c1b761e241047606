/*
 * Composable lambda body that holds the parameters of a block layout and, when run, splits them
 * among four child lambdas built from HeaderLayoutBlock, SheetLayoutBlock, FooterLayoutBlock and
 * BadgeLayoutBlock. It passes these to BlockLayout.layout together with the owner's layout offset
 * and the index. Each child gets flags along with its own share of the parameters.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class ComposableLayoutBlock(
    val owner: LayoutOwner,
    val index: Int,
    val flags: Int,
    val duration: Long,
    val timeout: Long,
    val style: Int,
    val content: @Composable () -> Unit,
    val headerContent: @Composable (ScaffoldPadding) -> Unit,
    val weight: Float,
    val modifier: Modifier,
    val progressState: MutableState<Float>,
    val shape: Shape,
    val startColor: Long,
    val endColor: Long,
    val elevation: Float,
    val mode: Int,
    val trailingContent: @Composable (TrailingScope) -> Unit,
    val footerContent: @Composable () -> Unit,
    val badgeContent: @Composable (BadgeHost) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The infix operators bind left to right, so this skips only when (changed and 0xb) equals
        // 2 and the composer allows skipping; e.g. changed = 6 skips, while changed = 3
        // recomposes.
        if ((changed and 0xb xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The last argument keeps bits 16 to 18 of flags shifted right by 3 and ORs in 0xdb6;
            // e.g. flags = 0x80000 gives 0x10db6.
            BlockLayout.layout(
                ComposableLambdas.create(
                    composer, -819899585, HeaderLayoutBlock(
                        duration, timeout, style, content, flags, headerContent, weight
                    )
                ), ComposableLambdas.create(
                    composer, -819899921, SheetLayoutBlock(
                        modifier, weight, progressState, shape, startColor, endColor, elevation, flags, mode, trailingContent
                    )
                ), ComposableLambdas.create(
                    composer, -819897194, FooterLayoutBlock(
                        footerContent, flags
                    )
                ), ComposableLambdas.create(
                    composer, -819897283, BadgeLayoutBlock(
                        badgeContent, owner, flags
                    )
                ), owner.layoutState.offset, index, composer, (0x70000 and (flags shr 3)) or 0xdb6
            )
        }
    }
}
