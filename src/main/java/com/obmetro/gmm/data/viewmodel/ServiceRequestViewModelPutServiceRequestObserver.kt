/*
 * Publishes the result of an RxJava ServiceRequestResponse stream on the default EventBus, as a
 * ServiceRequest event for each value or an ErrorEvent on failure.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.ServiceRequestResponse
import com.obmetro.gmm.event.ServiceEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class ServiceRequestViewModelPutServiceRequestObserver : Observer<ServiceRequestResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ServiceRequestResponse) {
        EventBus.getDefault().post(ServiceEvent.ServiceRequest(t))
    }

    override fun onError(e: Throwable) {
        // Only the message goes on the bus; the exception's type and stack trace are not posted.
        EventBus.getDefault().post(ServiceEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
