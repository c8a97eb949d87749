/*
 * Forwards the outcome of an RxJava stream of ServiceListResponse to the default EventBus: each
 * value is posted as a ServiceList event, and a failure as an ErrorEvent.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.ServiceListResponse
import com.obmetro.gmm.event.ServiceEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class ServiceRequestViewModelGetAllServiceListObserver : Observer<ServiceListResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ServiceListResponse) {
        EventBus.getDefault().post(ServiceEvent.ServiceList(t))
    }

    override fun onError(e: Throwable) {
        // Throwable.message is nullable, so subscribers may receive an ErrorEvent without text.
        EventBus.getDefault().post(ServiceEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
