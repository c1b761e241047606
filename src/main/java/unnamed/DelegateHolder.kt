/*
 * Exposes a ViewFinder as a Factory; the class adds nothing beyond the delegate property.
 */
package unnamed

internal class DelegateHolder(val delegate: ViewFinder) : Factory
