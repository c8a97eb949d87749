/*
 * Passes the result of an RxJava SendEnquiryResponse stream to EventBus subscribers, wrapping each
 * value in a SendEnquiry event and a failure in an ErrorEvent.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.SendEnquiryResponse
import com.obmetro.gmm.event.ServiceEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class ServiceRequestViewModelSendEnquiryObserver : Observer<SendEnquiryResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: SendEnquiryResponse) {
        // The event reaches whichever subscribers are registered on the default bus when the post
        // happens.
        EventBus.getDefault().post(ServiceEvent.SendEnquiry(t))
    }

    override fun onError(e: Throwable) {
        EventBus.getDefault().post(ServiceEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
