/*
 * Composes one cached pager item: it resolves the item's current index from its key, provides the
 * item content and registers a disposal effect keyed on that key.
 */
package unnamed

class PagerItemLambda(
    @JvmField val pagerState: ItemContentFactory,
    @JvmField val itemState: ItemContentFactory.CachedContent
) : LambdaBase(2), BinaryFunction<UiComposer, Int, UnitResult> {
    override fun invoke(composer: UiComposer, changed: Int): UnitResult {
        if (((changed and 11) == 2 && composer.skipping())) {
            composer.skipToGroupEnd()
        } else {
            val itemProvider = pagerState.itemProviderSource.invoke()
            val newIndex = itemProvider.keyToIndexMap().get(itemState.key) as Int?
            val index: Int
            // A key found in the provider's map refreshes indexState. A missing key falls back to
            // the stored index, so an item last seen at 4 is looked up at 4 again.
            if (newIndex != null) {
                itemState.indexState.value = newIndex.toInt()
                index = newIndex.toInt()
            } else {
                index = (itemState.indexState.value as Number).toInt()
            }
            composer.startGroup(-715769699)
            // Content is provided only when the index is in range and the key there still equals
            // this item's key, so a stale index renders nothing.
            if (index < itemProvider.itemCount()) {
                val pageKey = itemProvider.keyAt(index)
                if (pageKey == itemState.key) {
                    pagerState.stateHolder.provide(
                        pageKey,
                        ComposeSupport.composableLambda(
                            composer,
                            -1238863364,
                            ItemContentLambda(itemProvider, index)
                        ) as BinaryFunction<*, *, *>,
                        composer,
                        568
                    )
                }
            }
            composer.endGroup()
            Effects.disposableEffect(itemState.key, ContentDisposer(itemState), composer)
        }
        return UnitResult.INSTANCE
    }
}
