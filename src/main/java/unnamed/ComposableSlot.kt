/*
 * Composable lambda body that emits one layout node filling the available size, measured with a
 * column policy using top arrangement and start alignment. Inside the node it places the optional
 * content and then the child, which receives a scope that Paddings.of builds from paddingEnd.
 * Group calls must stay balanced: the six startReplaceableGroup calls close in reverse order, and
 * endNode closes startReusableNode.
 */
package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer

class ComposableSlot(
    val content: ((Composer, Int) -> Unit)?,
    val flags: Int,
    val child: (BoxScope, Composer, Int) -> Unit,
    val paddingEnd: Float,
    val changedFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // This is (changed and 0xb) xor 2, which is zero only when the masked bits equal 2. For
        // example, changed 2 gives 0 and may skip, while changed 3 gives 1 and forces
        // recomposition.
        if ((changed and 0xb xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = SizeModifiers.fill(Modifier)
            composer.startReplaceableGroup(-1113030915)
            val measurePolicy = ColumnLayout.measurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(1376089394)
            val density = composer.consume(CompositionLocals.LocalDensity)
            val layoutDirection = composer.consume(CompositionLocals.LocalLayoutDirection)
            val viewConfiguration = composer.consume(CompositionLocals.LocalViewConfiguration)
            val constructor = ComposeUiNode.Constructor
            val materializer = LayoutMaterializer.materializerOf(modifier)
            // Node creation needs a compatible applier, so this check runs before any node work.
            if (composer.applier !is Applier<*>) ComposeUtils.invalidApplier()
            composer.startReusableNode()
            // A new node is built from the constructor only while inserting; on recomposition the
            // existing node is used.
            if (composer.inserting) composer.createNode(constructor) else composer.useNode()
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            NodeUpdater.set(composer, density, ComposeUiNode.SetDensity)
            NodeUpdater.set(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
            val updater = SkippableUpdaters.create(
                composer,
                viewConfiguration,
                ComposeUiNode.SetViewConfiguration,
                composer
            )
            // The materializer receives the updater holding the view configuration and changed
            // flags 0.
            materializer(updater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(276693625)
            composer.startReplaceableGroup(-1579943837)
            composer.startReplaceableGroup(-1579943829)
            // Content is optional. Its flags are bits from position 9 up, masked by 0xe: for
            // example, flags 0x400 shifted right by 9 gives 2, and 2 and 0xe is 2.
            content?.invoke(composer, (flags shr 9) and 0xe)
            composer.endReplaceableGroup()
            // child's flags are changedFlags shifted right by 3 and masked by 0x70; for example,
            // 0x380 gives 0x70.
            child(
                Paddings.of(
                    0.0f,
                    0.0f,
                    0.0f,
                    paddingEnd,
                    7
                ), composer, (changedFlags shr 3) and 0x70
            )
            // Closes the three groups still open inside the node; endNode and the last two ends
            // then close the node and the two outer groups.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
