/*
 * Runs the wrapped call on the IO scheduler and delivers its result on the main thread, where
 * subscribers may set LiveData.
 */
package com.ixvitia.parent.ktx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

object Observable {
    fun <T : Any> applySchedulers(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
