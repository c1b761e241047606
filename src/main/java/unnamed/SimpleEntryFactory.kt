/*
 * Entry factory whose createEntry returns a new RandomSource; subclasses cannot override it.
 */
package unnamed

open class SimpleEntryFactory : EntryFactory() {
    final override fun createEntry(): RandomSource2 {
        return RandomSource()
    }
}
