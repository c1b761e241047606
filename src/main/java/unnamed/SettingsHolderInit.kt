package unnamed

// Default value factory for SettingsHolder.instance.
internal object SettingsHolderInit : Function0<ChordSyncer?> {
    /**
     * Null means no ChordSyncer is available without a provider.
     */
    override fun invoke(): ChordSyncer? = null
}
