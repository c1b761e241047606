/*
 * Matches items, resolves them asynchronously into an ItemResult, and describes them.
 */
package unnamed

interface ItemMatcher<T> {
    fun matches(item: T): Boolean
    suspend fun resolve(pool: BitmapPool, item: T, stringLookup: Lookup, fontResolver: Resolver): ItemResult
    fun describe(item: T): String
}
