/*
 * Subscribe and complete are no-ops here, so subclasses supply only onNext and onError.
 */
package com.lorbevex.pos.io.retrofit.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class SimpleObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}
}
