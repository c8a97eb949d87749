/*
 * Maps OTP verification results onto the default EventBus: onNext posts RegisterEvent.VerifyOTP
 * with the response, onError posts RegisterEvent.ErrorEvent, and the Disposable passed to
 * onSubscribe is not kept.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.VerifyOTPResponse
import com.obmetro.gmm.event.RegisterEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class RegisterViewModelVerifyOtpObserver : Observer<VerifyOTPResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: VerifyOTPResponse) {
        EventBus.getDefault().post(RegisterEvent.VerifyOTP(t))
    }

    override fun onError(e: Throwable) {
        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
