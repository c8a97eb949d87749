/*
 * Fetches version-check and UI-string data through a Retrofit API and reports each result as an
 * EventBus event instead of returning it. init builds the API once from a base URL, and each fetch
 * method then posts either a success event or a shared ErrorEvent. Subscribers of
 * CheckVersionEvent receive these on the main thread.
 */
package com.obmetro.gmm.data.viewmodel

import androidx.lifecycle.ViewModel

import com.obmetro.gmm.data.response.CheckVersionResponse
import com.obmetro.gmm.data.response.UIStringResponse
import com.obmetro.gmm.event.CheckVersionEvent
import com.obmetro.sgh.data.api.ApiClient
import com.obmetro.sgh.data.api.ApiInterface

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CheckVersionViewModel: ViewModel(){
    /**
     * Set only by init, so init must run before either fetch method or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApi: ApiInterface

    fun init(url: String) {
        val retrofit = ApiClient.getClient(url)
        mApi = retrofit.create(ApiInterface::class.java)
    }

    fun getCheckVersion(bearerToken: String) {

        val checkVersionListener: Observable<CheckVersionResponse> =
            mApi.getVersionCheck(bearerToken)

        // The request runs on the IO scheduler, and results are switched to the main thread, so
        // EventBus subscribers get them on the UI thread.
        checkVersionListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CheckVersionResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: CheckVersionResponse) {
                    EventBus.getDefault()
                        .post(CheckVersionEvent.CheckVersion(t))
                }

                override fun onError(e: Throwable) {
                    // The message of a Throwable can be null, in which case ErrorEvent carries
                    // null.
                    EventBus.getDefault()
                        .post(CheckVersionEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {
                }

            })
    }

    fun getUIString(bearerToken: String) {

        val uiStringListener: Observable<UIStringResponse> =
            mApi.getUIString(bearerToken)

        uiStringListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UIStringResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: UIStringResponse) {
                    EventBus.getDefault()
                        .post(CheckVersionEvent.GETUIString(t))
                }

                override fun onError(e: Throwable) {
                    // Both fetch methods post the same ErrorEvent type, so the event alone does
                    // not show which request failed.
                    EventBus.getDefault()
                        .post(CheckVersionEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {
                }

            })
    }

}
