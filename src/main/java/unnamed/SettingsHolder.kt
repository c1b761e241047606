package unnamed

/**
 * Readers get null unless a provider supplies a ChordSyncer.
 */
internal object SettingsHolder {
    /** Composition local whose default value is null. */
    @JvmField
    val instance = CompositionLocals.staticLocalOf(SettingsHolderInit)
}
