/*
 * Publishes an update-profile result on the default EventBus as RegisterEvent.UpdateProfile;
 * errors are published as RegisterEvent.ErrorEvent, the same error event type the other register
 * observers post.
 */
package com.obmetro.gmm.data.viewmodel

import com.obmetro.gmm.data.response.UpdateProfileResponse
import com.obmetro.gmm.event.RegisterEvent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class RegisterViewModelUpdateProfileObserver : Observer<UpdateProfileResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: UpdateProfileResponse) {
        EventBus.getDefault().post(RegisterEvent.UpdateProfile(t))
    }

    override fun onError(e: Throwable) {
        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
    }

    override fun onComplete() {
    }
}
