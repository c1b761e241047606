/*
 * Receives lazy-list content: addEntry takes a run of items built from an index, and the other two
 * methods each take one item with a fixed key and type.
 */
package unnamed

internal interface ContentSink {
    fun addEntry(
        index: Int,
        key: ((Int) -> Any)?,
        contentType: ((Int) -> Any?)?,
        itemContent: LazyItemScope.(Int, Composer, Int) -> Unit,
    )

    fun addKeyedContent(
        key: Any?,
        contentType: Any?,
        content: LazyItemScope.(Composer, Int) -> Unit,
    )

    fun addContent(
        key: Any?,
        contentType: Any?,
        content: LazyItemScope.(Composer, Int) -> Unit,
    )
}
