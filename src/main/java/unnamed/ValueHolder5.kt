/*
 * A ValueHolderBase that always returns the entry given at construction.
 */
package unnamed

class ValueHolder5(private val value: ValueEntry): ValueHolderBase() {
    override fun getValue(): ValueEntry {
        return value
    }
}
