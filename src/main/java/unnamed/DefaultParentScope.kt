/*
 * Passes its ChordSyncer straight to LayoutAwareModifier and adds nothing else.
 */
package unnamed

class DefaultParentScope(defaultParent: ChordSyncer) : LayoutAwareModifier(defaultParent)
