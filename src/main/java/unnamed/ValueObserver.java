/*
 * Observer contract that receives a CancelHandle, values, completion and errors.
 */
package unnamed;

public interface ValueObserver<T> {
    void onComplete();

    void onSubscribe(CancelHandle handle);

    void onNext(T t);

    void onError(Throwable th);
}
