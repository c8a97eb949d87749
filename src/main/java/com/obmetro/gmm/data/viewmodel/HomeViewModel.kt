/*
 * Loads the home slider and the home screen data through the Retrofit ApiInterface and publishes
 * each result or failure as a HomeEvent on the default EventBus. init must run before either fetch
 * to create mApi from a base URL. Both fetches run the request on the io scheduler and post their
 * events from the Android main thread.
 */
package com.obmetro.gmm.data.viewmodel

import androidx.lifecycle.ViewModel

import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.data.response.HomeSliderResponse
import com.obmetro.gmm.event.HomeEvent
import com.obmetro.sgh.data.api.ApiClient
import com.obmetro.sgh.data.api.ApiInterface

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class HomeViewModel : ViewModel() {

    /**
     * Set only by init; both fetch methods dereference it, so calling them before init throws.
     */
    private lateinit var mApi: ApiInterface

    fun init(url: String) {
        val retrofit = ApiClient.getClient(url)
        mApi = retrofit.create(ApiInterface::class.java)
    }

    /**
     * Returns nothing; the slider response is posted as HomeEvent.HomeSlide.
     */
    fun getHomeSlide(bearerToken: String, lang:String) {

        val homeSliderResponseListener: Observable<HomeSliderResponse> =
            mApi.homeSlide(bearerToken,lang)

        // The request runs on an io thread; the callbacks below run on the main thread.
        homeSliderResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HomeSliderResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: HomeSliderResponse) {
                    EventBus.getDefault()
                        .post(HomeEvent.HomeSlide(t))
                }

                // Posts only the possibly null message, and the same ErrorEvent type as
                // getHomeData, so a subscriber cannot tell which call failed.
                override fun onError(e: Throwable) {
                    EventBus.getDefault()
                        .post(HomeEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Returns nothing; the response arrives as HomeEvent.HomeData.
     */
    fun getHomeData(
        bearerToken: String,
        lang: String
    ) {

        val homeResponseListener: Observable<HomeResponse> =
            mApi.homeData(
                bearerToken,
                lang
            )

        homeResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HomeResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: HomeResponse) {
                    EventBus.getDefault()
                        .post(HomeEvent.HomeData(t))
                }

                // Failures reach subscribers only as this message; the exception object is not
                // passed on.
                override fun onError(e: Throwable) {
                    EventBus.getDefault()
                        .post(HomeEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {
                }

            })
    }

}
