/*
 * Copies every value the LiveData delivers into the Compose state, and returns an
 * ObserverDisposable built from the same data and observer.
 */
package unnamed

import androidx.lifecycle.LiveData

class ObserverEffect(
    private val data: LiveData<Any>,
    private val owner: LifecycleOwner,
    private val state: MutableState<Any>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = Observer<Any> { state.value = it }
        data.observe(owner, observer)
        return ObserverDisposable(data, observer)
    }
}
