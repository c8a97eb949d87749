/*
 * Turns the result of an RxJava ServiceRequestDetailResponse stream into EventBus posts: a
 * ServiceRequestDetail event per value, or an ErrorEvent carrying the failure's message.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.ServiceRequestDetailResponse
import com.obmetro.gmm.event.ServiceEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class ServiceRequestViewModelGetServiceDetailObserver : Observer<ServiceRequestDetailResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ServiceRequestDetailResponse) {
        // Each emission posts its own event, so a stream emitting twice yields two
        // ServiceRequestDetail events.
        EventBus.getDefault().post(ServiceEvent.ServiceRequestDetail(t))
    }

    override fun onError(e: Throwable) {
        EventBus.getDefault().post(ServiceEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
