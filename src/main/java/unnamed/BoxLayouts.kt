/*
 * Builds a reusable layout node whose children are composed during measurement. box keeps one
 * SubcomposeLayoutState across recompositions and hands it to measureBox. On every composition,
 * measureBox pushes the state, composition context, modifier, measure policy, density, layout
 * direction and view configuration into the node. After a non-skipping pass it forces the child
 * compositions to recompose, and it disposes the current child nodes when it leaves composition.
 */
package unnamed

/**
 * Layout whose children are composed while measuring, by the given [measurePolicy].
 */
object BoxLayouts {
    @Composable
    @JvmStatic
    fun box(
        modifier: Modifier = Modifier,
        measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult
    ) {
        // remember keeps one state for this call site, so the subcompositions survive
        // recomposition.
        val state = remember { SubcomposeLayoutState() }
        measureBox(state, modifier, measurePolicy)
    }

    @Composable
    @JvmStatic
    fun measureBox(
        state: SubcomposeLayoutState,
        modifier: Modifier = Modifier,
        measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult
    ) {
        val compositionContext = rememberCompositionContext()
        val materialized = currentComposer.materialize(modifier)
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        val viewConfiguration = LocalViewConfiguration.current
        // The update block runs on each composition, but set applies a value only when the node is
        // created or the value changed.
        ReusableComposeNode<LayoutNode, Applier<Any>>(
            factory = LayoutNode.Constructor,
            update = {
                set(state, state.setRoot)
                set(compositionContext, state.setCompositionContext)
                set(materialized, ComposeUiNode.SetModifier)
                set(measurePolicy, state.setMeasurePolicy)
                set(density, ComposeUiNode.SetDensity)
                set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            }
        )
        // The side effect is registered only on a pass that was not skipped, and it runs after the
        // changes are applied.
        if (!currentComposer.skipping) {
            // Mark every child composition for recomposition and ask the root to measure again.
            SideEffect {
                val subcompositions = state.subcompositionsState
                for (entry in subcompositions.nodeToNodeState.entries) {
                    entry.value.forceRecompose = true
                }
                val root = subcompositions.root
                // Skipping the request while a measure is already pending avoids asking for the
                // same remeasure twice.
                if (!root.measurePending) {
                    root.requestRemeasure(false)
                }
            }
        }
        // The dispose callback is created once, with key Unit, so it reads the holder to reach the
        // latest state passed in rather than the first.
        val stateHolder = rememberUpdatedState(state)
        DisposableEffect(Unit) {
            onDispose { stateHolder.value.disposeCurrentNodes() }
        }
    }

}
