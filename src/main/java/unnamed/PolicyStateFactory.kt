/*
 * Returns a remembered MutableState created with the given snapshot mutation policy. It is created
 * once per composition position, kept across recompositions, and updated with the latest value on
 * every call.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy

class PolicyStateFactory<T>(
    val policy: SnapshotMutationPolicy<T>,
    defaultFactory: () -> T
) : MutableStateDelegate<T>(defaultFactory) {

    override fun provided(value: T, composer: Composer): MutableState<T> {
        composer.startReplaceableGroup(-84026900)
        composer.startReplaceableGroup(-492369756)
        var rememberedValue = composer.rememberedValue()
        // Composer.Empty means nothing is remembered at this slot yet, so the state is created
        // only on first composition.
        if (rememberedValue === Composer.Empty) {
            rememberedValue = StateFactory.createWithPolicy(value, policy)
            composer.updateRememberedValue(rememberedValue)
        }
        composer.endReplaceableGroup()
        return (rememberedValue as MutableState<T>).apply {
            // Writing on every call keeps the state equal to the newest provided value; the policy
            // decides whether an equal write counts as a change.
            this.value = value
        }.also {
            composer.endReplaceableGroup()
        }
    }
}
