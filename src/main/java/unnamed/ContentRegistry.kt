/*
 * Collects lazy-list item content into one interval list. addEntry appends a run of items built
 * from an index, while addContent appends a single item whose key, type and body ignore the index.
 * addKeyedContent goes through addContent but first records, in keys, where the new item starts;
 * that list is created on first use.
 */
package unnamed

internal class ContentRegistry : ContentSink {
    private val entries = MutableIntervalList<ListItemContent2>()
    val entriesView: MutableIntervalList<ListItemContent2> = entries
    /**
     * Null until the first addKeyedContent call; each element is entries.size read just before
     * that item was added, so a keyed item added after a size of 3 records 3.
     */
    var keys: ArrayList<Int>? = null

    override fun addEntry(
        index: Int,
        key: ((Int) -> Any)?,
        contentType: ((Int) -> Any?)?,
        itemContent: LazyItemScope.(Int, Composer, Int) -> Unit,
    ) {
        entries.addInterval(index, ListItemContent2(key, contentType, itemContent))
    }

    override fun addKeyedContent(
        key: Any?,
        contentType: Any?,
        content: LazyItemScope.(Composer, Int) -> Unit,
    ) {
        var arr = keys
        if (arr == null) {
            arr = ArrayList()
            keys = arr
        }
        arr.add(entries.size)
        addContent(key, contentType, content)
    }

    override fun addContent(
        key: Any?,
        contentType: Any?,
        content: LazyItemScope.(Composer, Int) -> Unit,
    ) {
        entries.addInterval(
            1,
            ListItemContent2(
                key = if (key != null) { _ -> key } else null,
                type = { _ -> contentType },
                body = composableLambdaInstance(-735119482, true) { scope: LazyItemScope, _: Int, composer: Composer, changed: Int ->
                    // Skips the content when neither the scope nor the inputs have changed
                    var dirty = changed
                    if ((dirty and 0xe) == 0) {
                        dirty = dirty or if (composer.changed(scope)) 4 else 2
                    }
                    if ((dirty and 0x28b) == 130 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        content(scope, composer, dirty and 0xe)
                    }
                } as LazyItemScope.(Int, Composer, Int) -> Unit,
            ),
        )
    }
}
