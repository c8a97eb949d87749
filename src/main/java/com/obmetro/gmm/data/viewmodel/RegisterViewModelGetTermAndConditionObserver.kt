/*
 * Turns a terms-and-conditions response into RegisterEvent.TermCondition on the default EventBus,
 * one post per onNext; onSubscribe and onComplete do nothing, so listeners cannot tell when the
 * stream has ended.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.TermsAndConditionResponse
import com.obmetro.gmm.event.RegisterEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class RegisterViewModelGetTermAndConditionObserver : Observer<TermsAndConditionResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: TermsAndConditionResponse) {
        EventBus.getDefault().post(RegisterEvent.TermCondition(t))
    }

    override fun onError(e: Throwable) {
        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
