/*
 * Composes the welcome screen's profile block inside a full-width column: a heading, then either a
 * placeholder icon in a bordered 96-size circle when the activity has no picture path or the
 * picture loaded from that path, then a clickable change-picture text. Each layout node is emitted
 * in a fixed sequence: open groups, check the applier, start a reusable node, create or reuse it,
 * set measure policy, density, direction and view configuration, then run the modifier
 * materializer. The outer column's groups and node stay open until GroupEnds.endColumn.
 */
package unnamed

import android.content.Context
import app.fenvezo.welcome.WelcomeActivity
import java.io.File

internal class WelcomeProfileEditor(
    @JvmField val activity: WelcomeActivity,
    @JvmField val scope: WorkScope
) : LambdaBase(3), TriFunction<VisibilityScope, UiComposer, Int, UnitResult> {
    override fun invoke(animatedScope: VisibilityScope, composer: UiComposer, changed: Int): UnitResult {
        // root is the empty modifier that each padded or sized modifier below starts from.
        val root = LayoutModifier.Empty.INSTANCE
        val fillWidth = SizeModifiers.fillWidth(root, 1.0f)
        val horizontal = Alignments.Presets.horizontal
        composer.startGroup(-483455358)
        val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.vertical, horizontal, composer)
        composer.startGroup(-1323940314)
        val densityLocal = UiLocals.density
        // Density, layout direction and view configuration are read from composition locals and
        // then written onto the new node.
        val density = composer.consume(densityLocal) as DensityInfo
        val layoutDirectionLocal = UiLocals.layoutDirection
        val layoutDirection = composer.consume(layoutDirectionLocal) as Direction
        val viewConfigurationLocal = UiLocals.viewConfiguration
        val viewConfiguration = composer.consume(viewConfigurationLocal) as ViewSettings
        val createNode = UiNode.Setters.create
        val materializer = LayoutMaterializer.materializerOf(fillWidth)
        // Any other applier type is reported by invalidApplier and then aborts with a
        // NullPointerException before any node is started.
        if (composer.applier() !is NodeApplier) {
            ComposeHelpers.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        // On first composition a node is created with createNode; on recomposition the existing
        // node at this slot is reused.
        if (composer.inserting()) {
            composer.createNode(createNode)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val setMeasurePolicy = UiNode.Setters.setMeasurePolicy
        UiOps.set(composer, columnPolicy, setMeasurePolicy)
        val setDensity = UiNode.Setters.setDensity
        UiOps.set(composer, density, setDensity)
        val setLayoutDirection = UiNode.Setters.setLayoutDirection
        UiOps.set(composer, layoutDirection, setLayoutDirection)
        val setViewConfiguration = UiNode.Setters.setViewConfiguration
        // The view configuration is set through finish, whose result is handed to the
        // materializer, so the fill-width modifier is applied after the other node properties.
        val updater = UpdaterSteps.finish(composer, viewConfiguration, setViewConfiguration, composer)
        (materializer as ComposableBody).invoke(updater, composer, 0)
        // The heading string is resolved through groupedString with the same two group keys that
        // the inner column opens by hand further down.
        val title = GroupStrings.groupedString(
            composer,
            2058660585,
            -1163856341,
            app.fenvezo.R.string.register_for_new_account,
            composer
        )
        val titleSize = TextUnits.sp(20)
        val colorsLocal = ThemeLocals.colors
        val titleColor = (composer.consume(colorsLocal) as ThemeColors).foreground()
        TextComposables.text(
            title, null, titleColor, titleSize, null, FontWeights.strong, null, 0L, null, null, 0L, 0, false, 0,
            null, null, composer, 199680, 0, 65490
        )

        // The two branches open groups with different keys, so the composer treats a switch
        // between placeholder and picture as different content and replaces it.
        if (activity.picturePath() == null) {
            // No picture chosen yet: show a placeholder icon inside a bordered circle.
            composer.startGroup(-1447507261)
            val topPadding = CoreUtils.padding(root, 0.0f, 32, 0.0f, 0.0f, 13)
            val circle = Shapes.circle
            // The padded root is clipped to the circle before the border, so the 1-width
            // foreground stroke follows the circle; it is then sized to 96 and filled with the
            // surface color.
            val frame = ComposeSupport.background(
                SizeModifiers.size(
                    Borders.border(
                        UiOps.clip(topPadding, circle),
                        Strokes.stroke(1, (composer.consume(colorsLocal) as ThemeColors).foreground()),
                        circle
                    ),
                    96
                ),
                (composer.consume(colorsLocal) as ThemeColors).surface()
            )
            val centered = Arrangements.centered
            composer.startGroup(-483455358)
            // The inner column uses the centered arrangement with the same horizontal alignment
            // and takes frame as its modifier.
            val innerPolicy = ColumnLayouts.measurePolicy(centered, horizontal, composer)
            composer.startGroup(-1323940314)
            val innerDensity = composer.consume(densityLocal) as DensityInfo
            val innerDirection = composer.consume(layoutDirectionLocal) as Direction
            val innerViewConfiguration = composer.consume(viewConfigurationLocal) as ViewSettings
            val innerMaterializer = LayoutMaterializer.materializerOf(frame)
            if (composer.applier() !is NodeApplier) {
                ComposeHelpers.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            // applyAll sets the same four node properties as the outer column in one call, using
            // values read again from the locals.
            val innerUpdater = NodeSetup.applyAll(
                composer, composer, innerPolicy, setMeasurePolicy, composer, innerDensity, setDensity, composer,
                innerDirection, setLayoutDirection, composer, innerViewConfiguration, setViewConfiguration, composer
            )
            (innerMaterializer as ComposableBody).invoke(innerUpdater, composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-1163856341)
            // A 64-size placeholder icon, tinted with the foreground color and labeled with the
            // profile_picture string, sits inside the 96-size frame.
            val placeholder = DefaultIcons.placeholder()
            val iconSize = SizeModifiers.size(root, 64)
            val iconTint = (composer.consume(colorsLocal) as ThemeColors).foreground()
            IconComposables.icon(
                placeholder,
                ComposeHelpers.stringResource(app.fenvezo.R.string.profile_picture, composer),
                iconSize,
                iconTint,
                composer,
                384,
                0
            )
            // These calls close, in order, the two content groups, the inner node, the inner
            // column's two groups and the branch group.
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
        } else {
            composer.startGroup(-1447506002)
            var data: Any = ""
            if (activity.picturePath() != null) {
                data = File(activity.picturePath() ?: "")
            }
            val painterOptions = PainterOptions.DEFAULT
            // The image loader and context are read inside two nested groups, and both close
            // before the picture modifier is built.
            composer.startGroup(604400049)
            val imageLoader = ImageLoaders.current(ImageLoaderLocals.loader, composer)
            composer.startGroup(604401818)
            val context = composer.consume(AndroidLocals.context) as Context
            val builder = ImageRequestSpec.Builder(context)
            builder.data = data
            // The request built from the picture file is handed with the current loader to
            // rememberPainter, and the image below draws the resulting painter.
            val painter = AsyncPainters.rememberPainter(builder.build(), imageLoader, painterOptions, composer)
            composer.endGroup()
            composer.endGroup()
            // This uses the same padding, circle clip, 96 size and surface background as the
            // placeholder frame, but without the border.
            val picture = ComposeSupport.background(
                SizeModifiers.size(UiOps.clip(CoreUtils.padding(root, 0.0f, 32, 0.0f, 0.0f, 13), Shapes.circle), 96),
                (composer.consume(colorsLocal) as ThemeColors).surface()
            )
            ImageComposables.image(
                painter,
                ComposeHelpers.stringResource(app.fenvezo.R.string.profile_picture, composer),
                picture,
                null,
                ScaleModes.Presets.crop,
                0.0f,
                null,
                composer,
                24576,
                104
            )
            composer.endGroup()
        }

        // The change-picture text follows either branch, and its clicks go to ChangePictureClick
        // with the work scope and the activity.
        val changeLink = Clickables.clickable(
            CoreUtils.padding(root, 0.0f, 16, 0.0f, 0.0f, 13),
            ChangePictureClick(scope, activity)
        )
        val changeText = ComposeHelpers.stringResource(app.fenvezo.R.string.change_picture, composer)
        val linkSize = TextUnits.sp(14)
        val linkColor = (composer.consume(colorsLocal) as ThemeColors).foreground()
        TextComposables.text(
            changeText, changeLink, linkColor, linkSize, null, FontWeights.medium, null, 0L, null, null, 0L, 0, false,
            0, null, null, composer, 199680, 0, 65488
        )
        // Closes the outer column's groups and node, which have been open since the start of this
        // method.
        GroupEnds.endColumn(composer)
        return UnitResult.INSTANCE
    }
}
