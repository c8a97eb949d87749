/*
 * Bridges an RxJava BrandsResponse stream to EventBus, posting each emitted response as a
 * BrandsProduct event and any error as an ErrorEvent.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.BrandsResponse
import com.obmetro.gmm.event.ServiceEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class ServiceRequestViewModelGetBrandsObserver : Observer<BrandsResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: BrandsResponse) {
        EventBus.getDefault().post(ServiceEvent.BrandsProduct(t))
    }

    override fun onError(e: Throwable) {
        EventBus.getDefault().post(ServiceEvent.ErrorEvent(e.message))
    }

    /**
     * Completion posts nothing, so subscribers only ever learn of values and failures.
     */
    override fun onComplete() {
    }
}
