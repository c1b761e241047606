/*
 * Catalog contract: exposes every item and looks one up by string id, with a nullable result.
 */
package unnamed

interface ItemCatalog {
    val items: List<CatalogItem>
    fun findItem(id: String): CatalogItem?
}
