package unnamed

public object PickerPagerComposable {
    @JvmStatic
    public fun PickerPager(
        pickerState: PickerState,
        itemList: ArrayList<String>,
        scrollEnabled: Boolean,
        itemWidth: Float,
        parentComposer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val composer = parentComposer.startRestartGroup(-2009059011)
        // Bit 4 of defaults marks scrollEnabled as omitted, which gives true. Bit 8 marks
        // itemWidth as omitted, which gives a width of 100.
        val isScrollEnabled = if (defaults and 4 != 0) true else scrollEnabled
        val pagerWidth = if (defaults and 8 != 0) 100f else itemWidth
        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        val remembered = composer.rememberedValue()
        // The coroutine scope is created once and remembered across recompositions. Each item's
        // click action receives it.
        val scopeHolder = if (remembered === Composer.Empty) {
            rememberScopeHolder(createCompositionCoroutineScope(EmptyCoroutineContext, composer), composer)
        } else {
            remembered
        }
        composer.endReplaceableGroup()
        val coroutineScope = (scopeHolder as CompositionScopeHolder).coroutineScope
        composer.endReplaceableGroup()
        val pagerModifier = fillMaxHeight().width(pagerWidth)

        val content = composableLambda(composer, -819895762) { pagerScope: PagerScope, page: Int, itemComposer: Composer, itemChanged: Int ->
            var dirty = itemChanged
            // When the caller sent no change info for page (bits 0x70 are zero), the composer is
            // asked. The result is recorded as changed (32) or unchanged (16).
            if (itemChanged and 0x70 == 0) {
                dirty = itemChanged or (if (itemComposer.changed(page)) 32 else 16)
            }
            // An item whose page is reported unchanged is skipped when the composer allows
            // skipping.
            if (dirty and 0x2d1 xor 0x90 == 0 && itemComposer.skipping) {
                itemComposer.skipToGroupEnd()
            } else {
                val text = itemList[page]
                // The selected page is drawn at 18 sp and full alpha. Every other page is drawn at
                // 12 sp and alpha 0.5.
                val fontSize = sp(if (pickerState.selectedIndex == page) 18 else 12)
                val color = (itemComposer.consume(LocalThemeColors) as ThemeColors).textColor
                val itemModifier = Modifier
                    .padding(16f, 8f)
                    .alpha(if (pickerState.selectedIndex != page) 0.5f else 1.0f)
                    .clickable(
                        InteractionSourceImpl(),
                        null,
                        false,
                        null,
                        PickerItemClickAction(isScrollEnabled, coroutineScope, pickerState, page),
                        28,
                    )
                Text(
                    text, itemModifier, color, fontSize, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0,
                    null, null, itemComposer, 0, 0, 65008,
                )
            }
            Unit
        }

        VerticalPager(
            pickerState, pagerModifier, false, 0.0f, isScrollEnabled, null, null, null, content, composer,
            0x6000000 or (changed and 0xe) or (0xe000 and (changed shl 6)), 236,
        )
        // The same defaults mask is passed on restart, so omitted arguments resolve to their
        // defaults again.
        composer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
            PickerPager(pickerState, itemList, isScrollEnabled, pagerWidth, nextComposer, changed or 1, defaults)
        }
    }
}
