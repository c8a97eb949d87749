/*
 * Bridges a password-reset request to the default EventBus: a response becomes
 * RegisterEvent.ResetPassword, and an error becomes RegisterEvent.ErrorEvent carrying only the
 * throwable's message, which may be null, so the exception type and stack are dropped.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.ResetPasswordResponse
import com.obmetro.gmm.event.RegisterEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class RegisterViewModelResetPasswordObserver : Observer<ResetPasswordResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResetPasswordResponse) {
        EventBus.getDefault().post(RegisterEvent.ResetPassword(t))
    }

    override fun onError(e: Throwable) {
        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
