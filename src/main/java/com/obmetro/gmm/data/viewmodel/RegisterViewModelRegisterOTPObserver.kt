/*
 * Posts each RegisterOTPResponse as RegisterEvent.RegisterOTP, and any failure as
 * RegisterEvent.ErrorEvent, on the default EventBus; results reach only the event subscribers and
 * nothing is returned to the caller.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.RegisterOTPResponse
import com.obmetro.gmm.event.RegisterEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class RegisterViewModelRegisterOTPObserver : Observer<RegisterOTPResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: RegisterOTPResponse) {
        EventBus.getDefault().post(RegisterEvent.RegisterOTP(t))
    }

    override fun onError(e: Throwable) {
        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
