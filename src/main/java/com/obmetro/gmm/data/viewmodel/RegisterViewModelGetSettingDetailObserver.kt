/*
 * Relays a SettingDetailResponse stream onto the default EventBus, posting
 * RegisterEvent.SettingDetail for each emitted item; subscription and completion are ignored, so
 * listeners see only data and errors.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.SettingDetailResponse
import com.obmetro.gmm.event.RegisterEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class RegisterViewModelGetSettingDetailObserver : Observer<SettingDetailResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: SettingDetailResponse) {
        EventBus.getDefault().post(RegisterEvent.SettingDetail(t))
    }

    /**
     * e.message can be null, so the ErrorEvent may carry no text.
     */
    override fun onError(e: Throwable) {
        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
