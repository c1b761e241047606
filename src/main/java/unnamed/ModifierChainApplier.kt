/*
 * Fold step that threads a ProviderEntry through one modifier element and attaches layout nodes to
 * mngr. A pointer modifier reuses the PointerNode in obtainPointerNode that already targets it, or
 * gets a new one. Updating that node yields the accumulator used by the later NodeHolder and
 * ModifierOwner steps.
 */
package unnamed

internal class ModifierChainApplier(
    @JvmField val mngr: LayoutManager,
    @JvmField val obtainPointerNode: EntryVector<ModifierEntry>,
) : LambdaBase(2), BinaryFunction<ProviderEntry, LayoutModifier.Element, ProviderEntry> {
    override fun invoke(lastProvider: ProviderEntry, mod: LayoutModifier.Element): ProviderEntry {
        var acc: ProviderEntry = lastProvider
        if (mod is PointerModifier) {
            val pointerModifier = mod
            // Look for an entry whose node already wraps this pointer modifier.
            var pointerNodeHolder: Any? = null
            val size = obtainPointerNode.size
            if (size > 0) {
                val content = obtainPointerNode.content
                var i = 0
                // This is a linear scan in which the first entry whose PointerNode target is owned
                // by this very modifier instance, compared by reference, wins.
                do {
                    val entry = content[i]
                    val holder = (entry as ModifierEntry).modifier
                    var matches = false
                    if (holder is PointerNode) {
                        val target = holder.target
                        if (target is PointerTarget && target.owner === pointerModifier) {
                            matches = true
                        }
                    }
                    if (matches) {
                        pointerNodeHolder = entry
                        break
                    }
                } while (++i < size)
            }
            val existingNode = (pointerNodeHolder as ModifierEntry?)?.modifier as? PointerNode
            val pointerNode = existingNode ?: PointerNode(PointerTarget(pointerModifier))
            LayoutManager.attach(mngr, pointerNode, acc, obtainPointerNode)
            // attach runs before update, and the updated entry replaces acc so that the following
            // steps build on it.
            acc = LayoutManager.update(mngr, pointerNode, acc)
        }
        if (mod is NodeHolder) {
            LayoutManager.attach(mngr, mod, acc, obtainPointerNode)
        }
        var next = acc
        // An element that is both a NodeHolder and a ModifierOwner is attached first and then
        // updated; any other element passes acc through unchanged.
        if (mod is ModifierOwner) {
            next = LayoutManager.update(mngr, mod, acc)
        }
        return next
    }


}
