/*
 * The same flow as RequestBinder without type parameters: the request runs on the IO scheduler,
 * each item is posted as Loaded and an error as Failed.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Runs a backend request and posts its outcome, Loaded or Failed, to the request's load state. */
object ResultBinder {
    @Suppress("UNCHECKED_CAST")
    fun bind(request: Observable<*>, state: MutableLiveData<*>): Disposable {
        // Generic types are erased at runtime, so this cast accepts any MutableLiveData.
        val target = state as MutableLiveData<LoadState<Any?>>
        return request.subscribeOn(Schedulers.io()).subscribe(
            { target.postValue(LoadState.Loaded(it)) },
            { target.postValue(LoadState.Failed(it)) }
        )
    }
}
