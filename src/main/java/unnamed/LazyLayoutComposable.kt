/*
 * Builds a lazy layout on SubcomposeLayout. It remembers a holder that reads the latest item
 * provider, a subcompose state with a reuse policy built from that holder, and a measure lambda
 * that wraps each measure scope before calling measurePolicy. The changed and defaults bitmasks
 * decide which arguments count as changed or omitted, and whether the whole body can be skipped.
 * When the group ends, a restart scope calls LazyLayout again with the same arguments.
 */
package unnamed

public object LazyLayoutComposable {
    @JvmStatic
    public fun LazyLayout(
        itemProvider: LazyItemProvider,
        modifier: Modifier?,
        prefetchState: PrefetchState?,
        measurePolicy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult,
        parentComposer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // dirty gives each argument a 3-bit slot: bits 1-3 for itemProvider, 4-6 for modifier, 7-9
        // for prefetchState and 10-12 for measurePolicy. An omitted argument gets its slot filled
        // outright. Otherwise, if the caller left the slot empty, the composer is asked; the slot
        // gets 4 (or 32, 256, 2048) when the argument changed and 2 (or 16, 128, 1024) when it did
        // not.
        var dirty = changed
        val composer = parentComposer.startRestartGroup(852831187)
        if (defaults and 1 != 0) {
            dirty = changed or 6
        } else if (changed and 0xe == 0) {
            dirty = (if (composer.changed(itemProvider)) 4 else 2) or changed
        }
        if (defaults and 2 != 0) {
            dirty = dirty or 0x30
        } else if (changed and 0x70 == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
        }
        if (defaults and 4 != 0) {
            dirty = dirty or 0x180
        } else if (changed and 0x380 == 0) {
            dirty = dirty or (if (composer.changed(prefetchState)) 256 else 128)
        }
        if (defaults and 8 != 0) {
            dirty = dirty or 0xc00
        } else if (changed and 0x1c00 == 0) {
            dirty = dirty or (if (composer.changed(measurePolicy)) 2048 else 1024)
        }
        var layoutModifier = modifier
        var layoutPrefetchState = prefetchState
        // 1170 is 2+16+128+1024. So skipping needs bit 0 clear and the lower bit of every slot
        // set, with each slot's top bit clear. A slot holding only the changed value, such as 4
        // for itemProvider, lacks that lower bit and prevents the skip.
        if (dirty and 0x16db == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Omitted arguments get their defaults only in this branch; a skipped call keeps
            // whatever was passed.
            if (defaults and 2 != 0) {
                layoutModifier = Modifier
            }
            if (defaults and 4 != 0) {
                layoutPrefetchState = null
            }
            // The state always holds the newest itemProvider. This lets the holder's lambda, which
            // is created only once below, read the current provider.
            val itemProviderState = rememberUpdatedState(itemProvider, composer)

            composer.startReplaceableGroup(15454635)
            // Remembered with an empty key array, so the same holder is kept across
            // recompositions. Its parent registry is reassigned each time this branch runs.
            val saveableStateHolder = rememberSaveable(
                arrayOf<Any>(),
                SaveableStateHolderImpl.Saver,
                CreateSaveableStateHolder,
                composer,
                4,
            ) as SaveableStateHolderImpl
            saveableStateHolder.parentSaveableStateRegistry =
                composer.consume(LocalSaveableStateRegistry) as SaveableStateRegistry?
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(-492369756)
            // Created only on first composition. Later recompositions reuse the same holder, which
            // sees new providers through itemProviderState.
            var holderValue = composer.rememberedValue()
            if (holderValue === Composer.Empty) {
                holderValue = LazyItemProviderHolder(saveableStateHolder) {
                    itemProviderState.value as LazyItemProvider
                }
                composer.updateRememberedValue(holderValue)
            }
            composer.endReplaceableGroup()
            val holder = holderValue as LazyItemProviderHolder

            composer.startReplaceableGroup(-492369756)
            var layoutStateValue = composer.rememberedValue()
            if (layoutStateValue === Composer.Empty) {
                // Built once, so this subcompose state stays bound to the first holder.
                layoutStateValue = SubcomposeLayoutState(LazyItemReusePolicy(holder))
                composer.updateRememberedValue(layoutStateValue)
            }
            composer.endReplaceableGroup()
            val subcomposeLayoutState = layoutStateValue as SubcomposeLayoutState

            composer.startReplaceableGroup(617316839)
            // Prefetching is set up only when a prefetch state is given. Shifting dirty right by 6
            // moves prefetchState's slot (bits 7-9) down to bits 1-3 for PrefetchSetup.
            if (layoutPrefetchState != null) {
                PrefetchSetup(
                    layoutPrefetchState,
                    holder,
                    subcomposeLayoutState,
                    composer,
                    ((dirty shr 6) and 0xe) or 0x40 or 0x200,
                )
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(511388516)
            // The measure lambda is rebuilt when the holder or measurePolicy changes, so a new
            // policy is used from the next measure on.
            val invalid = composer.changed(holder) or composer.changed(measurePolicy)
            var measure = composer.rememberedValue()
            if (invalid || measure === Composer.Empty) {
                measure = { scope: SubcomposeMeasureScope, constraints: Constraints ->
                    val constraintsValue = constraints.value
                    // Drop the cached items when the measure scope or the constraints change.
                    if (scope != holder.value || !Constraints.areEqual(constraintsValue, holder.constraints)) {
                        holder.value = scope
                        holder.constraints = constraintsValue
                        holder.cache.clear()
                    }
                    val lazyScope = LazyMeasureScopeImpl(holder, scope)
                    measurePolicy(lazyScope, Constraints(constraintsValue))
                }
                composer.updateRememberedValue(measure)
            }
            composer.endReplaceableGroup()

            // dirty and 0x70 passes on the modifier's changed bits unaltered.
            SubcomposeLayout(
                subcomposeLayoutState,
                layoutModifier,
                measure as (SubcomposeMeasureScope, Constraints) -> MeasureResult,
                composer,
                (dirty and 0x70) or 8,
                0,
            )
        }
        // These copies are vals, so the restart lambda gets the modifier and prefetch state as
        // resolved above.
        val restartModifier = layoutModifier
        val restartPrefetchState = layoutPrefetchState
        // The restart passes changed with bit 0 set. Because the skip test needs bit 0 clear, the
        // rerun always executes the body.
        composer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
            LazyLayout(itemProvider, restartModifier, restartPrefetchState, measurePolicy, nextComposer, changed or 1, defaults)
        }
    }
}
