/*
 * When b runs, it casts owner to ks and passes item to a.k; an owner of another type throws
 * ClassCastException.
 */
package unnamed

class ItemRemovalAction(
    private val owner: js,
    private val item: os,
) : vl0 {
    override fun b() {
        (owner as ks).a.k(item)
    }
}
