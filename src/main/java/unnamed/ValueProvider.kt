/*
 * Adds nothing to fp1 for the same value type V.
 */
package unnamed

interface ValueProvider<V> : fp1<V>
