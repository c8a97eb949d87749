/*
 * Delivers a login response as RegisterEvent.UserLogin through the default EventBus, posting on
 * whatever thread calls onNext; failures post RegisterEvent.ErrorEvent with the throwable's
 * message.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.LoginResponse
import com.obmetro.gmm.event.RegisterEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class RegisterViewModelUserLoginObserver : Observer<LoginResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: LoginResponse) {
        EventBus.getDefault().post(RegisterEvent.UserLogin(t))
    }

    override fun onError(e: Throwable) {
        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
