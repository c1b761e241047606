/*
 * Supplies a new ChordRepository as the lazy initializer of the shared instance.
 */
package unnamed

object ChordRepositoryInitializer: Function0<ChordRepository> {
    override fun invoke(): ChordRepository = ChordRepository()
}
