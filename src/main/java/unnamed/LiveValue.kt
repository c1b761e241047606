/*
 * LiveData sink for load states.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** Live data of a request's load states; states may be posted from any thread. */
class LiveValue<T : LoadState<*>> : MutableLiveData<T>(), StateSink {
    @Suppress("UNCHECKED_CAST")
    override fun emit(state: LoadState<*>) = postValue(state as T)
}
