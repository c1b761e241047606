package app.fenvezo.songmodes

import app.fenvezo.R
import unnamed.ColorConversion
import unnamed.Composer
import unnamed.IconComposables
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.SizeKt as SizeModifiers
import unnamed.TypedAction
import unnamed.UiHelpers
import unnamed.VectorIcon

/**
 * Icon slot of ActionButton: customIcon is drawn if present, otherwise icon, otherwise nothing.
 * Both are 24 wide and tinted with contentColor.
 */
class ButtonIconContent(
    @JvmField val customIcon: VectorIcon?,
    @JvmField val contentColor: Int,
    @JvmField val changed: Int,
    @JvmField val icon: TypedAction?
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flag: Int) {
        // Same skip rule as the activity's content: it skips only when (flag and 0xb) equals 2 and
        // the composer is skipping.
        if ((flag and 0xb xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else if (customIcon != null) {
            composer.startReplaceableGroup(-1895559288)
            val description = UiHelpers.stringResource(R.string.button_icon, composer)
            val tint = ColorConversion.fromArgb(contentColor)
            val modifier = SizeModifiers.size(Modifier.Companion, 24f)
            // Flags come from the parent's changed. For changed = 36864: 36864 shr 6 = 576, and
            // 0xe = 0, or 0x180 = 384.
            IconComposables.vectorIcon(
                customIcon,
                description,
                modifier,
                tint,
                composer,
                changed shr 6 and 0xe or 0x180,
                0
            )
            composer.endReplaceableGroup()
        } else if (icon != null) {
            composer.startReplaceableGroup(-1895558924)
            val description = UiHelpers.stringResource(R.string.button_icon, composer)
            val tint = ColorConversion.fromArgb(contentColor)
            val modifier = SizeModifiers.size(Modifier.Companion, 24f)
            IconComposables.painterIcon(
                icon,
                description,
                modifier,
                tint,
                composer,
                392,
                0
            )
            composer.endReplaceableGroup()
        } else {
            // An empty group keeps the group structure the same when neither icon is set.
            composer.startReplaceableGroup(-1895558605)
            composer.endReplaceableGroup()
        }
    }
}
