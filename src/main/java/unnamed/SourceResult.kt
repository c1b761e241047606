/*
 * Fetch result pairing a source handle with an optional MIME type and an integer data source, with
 * value equality over all three.
 */
package unnamed

internal class SourceResult(
    @JvmField val source: SourceHandle,
    @JvmField val mimeType: String?,
    @JvmField val dataSource: Int,
) : FetchOutcome() {

    override fun toString() = "SourceResult(" +
        "source=$source, " +
        "mimeType=$mimeType, " +
        "dataSource=${DataSourceNames.nameOf(dataSource)})"

    override fun equals(that:Any?): Boolean {
        if (this === that) return true
         if (that !is SourceResult) return false
        if (source != that.source) return false
        if (mimeType != that.mimeType) return false
        if (dataSource != that.dataSource) return false
        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mimeType contributes 0 to the hash, in line with equals treating two null types
        // as equal.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + OrdinalHashes.hashOf(dataSource)
        return result
    }
}
