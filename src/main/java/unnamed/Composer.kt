/*
 * Defines the operations that generated composable code calls while building or updating a
 * composition. These include opening and closing replaceable, movable, restart, reusable and
 * default groups; creating and using nodes; and comparing arguments with the changed family.
 * Remembered slots are read and written through rememberedValue and updateRememberedValue. Start
 * calls are expected to be matched by their end calls in the same order, as composableLambda does
 * with replaceable groups.
 */
package unnamed

interface Composer {

    fun <T> consume(key: CompositionLocal<T>): T

    fun skipToGroupEnd()

    fun recordSideEffect(effect: () -> Unit)

    fun buildContext(): CompositionContext

    fun endDefaults()

    fun getDefaultsInvalid(): Boolean

    fun endNode()

    fun updateRememberedValue(value: Any?)

    fun getCompoundKeyHash(): Int

    fun getCompositionData(): CompositionData

    fun endReusableGroup()

    fun endReplaceableGroup()

    fun startProviders(values: Array<out ProvidedValue<*>>)

    fun endProviders()

    fun endMovableGroup()

    fun changed(value: Any?): Boolean

    fun <V, T> apply(value: V, block: T.(V) -> Unit)

    fun startReusableNode()

    fun getRecomposeScope(): RecomposeScope?

    fun changedBoolean(value: Boolean): Boolean

    fun startDefaults()

    fun startReplaceableGroup(key: Int)

    fun rememberedValue(): Any?

    fun changedFloat(value: Float): Boolean

    fun useNode()

    fun changedInt(value: Int): Boolean

    fun changedLong(value: Long): Boolean

    fun endRestartGroup(): ScopeUpdateScope?

    fun <T> createNode(factory: () -> T)

    fun getInserting(): Boolean

    fun updateCachedValue(value: Any?)

    fun deactivateToEndGroup(changed: Boolean)

    fun startNode()

    fun enableReusing()

    fun startRestartGroup(key: Int): Composer

    fun startMovableGroup(key: Int, dataKey: Any?)

    fun disableReusing()

    fun getSkipping(): Boolean

    fun collectParameterInformation()

    fun getApplier(): Applier<*>

    fun recordUsed(scope: RecomposeScope)

    fun getSlotTable(): SlotTable

    fun skipCurrentGroup()

    /**
     * composableLambda compares rememberedValue() with Empty by identity to tell an unfilled slot
     * from a cached lambda.
     */
    companion object {
        /** Marker for a slot that holds no remembered value yet. */
        val Empty: Any = object {
            override fun toString(): String = "Empty"
        }
    }
}
