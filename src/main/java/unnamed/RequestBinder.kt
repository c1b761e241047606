/*
 * Subscribes on the IO scheduler and posts every emission as Loaded and an error as Failed.
 * postValue delivers these on the main thread, and no Loading is posted here.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Runs a backend call and posts its outcome, Loaded or Failed, to a load state. */
object RequestBinder {
    fun <T : Any> bindTo(request: Observable<T>, state: LiveValue<LoadState<T>>): Disposable =
        request.subscribeOn(Schedulers.io()).subscribe(
            { state.postValue(LoadState.Loaded(it)) },
            { state.postValue(LoadState.Failed(it)) }
        )
}
