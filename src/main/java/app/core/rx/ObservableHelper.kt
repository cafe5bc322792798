/*
 * Builds RxJava observers from lambdas for callers that only care about values and errors.
 */
package app.core.rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

object ObservableHelper {

    /**
     * Subscription and completion are ignored, so the Disposable is not kept and the stream cannot
     * be cancelled through this observer.
     */
    fun <T : Any> createObserver(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Observer<T> = object : Observer<T> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: T) = onNext.invoke(t)
        override fun onError(e: Throwable) = onError.invoke(e)
        override fun onComplete() {}
    }
}
