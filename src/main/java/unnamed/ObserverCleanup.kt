/*
 * Prunes a recompose scope's tracked reads after a composition pass. Only entries whose token
 * differs from the given group id are removed: they are dropped from the composition's
 * observations, derived states lose their scope entry when nothing observes them, and the scope's
 * dependency list shrinks. Survivors are compacted in place, and empty structures are set to null
 * on the scope.
 */
package unnamed

class ObserverCleanup(
    val scope: RecomposeScopeImpl,
    val groupId: Int,
    val instances: IdentityArrayIntMap
) : (ControlledComposition) -> Unit {
    override fun invoke(composition: ControlledComposition) {
        // Runs only if the scope is still on this group, still owns this exact map, and the
        // composition is a CompositionImpl.
        if (scope.currentToken == groupId &&
            instances == scope.trackedInstances &&
            composition is CompositionImpl
        ) {
            val instances = instances
            val groupId = groupId
            val scope = scope
            val size = instances.size
            // Entries recorded for another group are dropped, the rest are packed to the front
            var kept = 0
            for (index in 0 until size) {
                val instance = instances.keys[index] as Any
                val token = instances.values[index]
                // A token different from groupId marks a read that belongs to another pass.
                val shouldRemove = token != groupId
                if (shouldRemove) {
                    composition.observations.remove(instance, scope)
                    (instance as? DerivedState<*>)?.let { derivedState ->
                        if (!composition.observations.contains(derivedState)) {
                            composition.derivedStates.removeScope(derivedState)
                        }
                        val dependencies = scope.trackedDependencies
                        if (dependencies != null) {
                            val position = dependencies.find(derivedState)
                            if (position >= 0) {
                                val count = dependencies.size
                                val keys = dependencies.keys
                                val values = dependencies.values
                                // Closes the gap by shifting left: with count 4 and position 1,
                                // entries 2 and 3 move to 1 and 2, slot 3 is nulled and size
                                // becomes 3.
                                keys.copyInto(keys, position, position + 1, count)
                                values.copyInto(values, position, position + 1, count)
                                keys[count - 1] = null
                                values[count - 1] = null
                                dependencies.size = count - 1
                            }
                            // An empty dependency list is dropped from the scope entirely.
                            if (dependencies.size == 0) {
                                scope.trackedDependencies = null
                            }
                        }
                    }
                }
                if (!shouldRemove) {
                    // A kept entry moves down only when earlier entries were removed; kept is
                    // always at most index.
                    if (kept != index) {
                        instances.keys[kept] = instance
                        instances.values[kept] = token
                    }
                    kept++
                }
            }
            // Keys past the new size are nulled so removed instances are not held; the int values
            // are left as they are.
            for (index in kept until instances.size) {
                instances.keys[index] = null
            }
            instances.size = kept
            // A fully emptied map is detached from the scope.
            if (this.instances.size == 0) {
                this.scope.trackedInstances = null
            }
        }
    }
}
