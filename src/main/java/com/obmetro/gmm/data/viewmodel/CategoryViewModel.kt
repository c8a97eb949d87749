/*
 * Fetches categories, subcategories and paged category contents through the Retrofit ApiInterface,
 * and reports each outcome by posting a CategoryEvent on the default EventBus rather than
 * returning it. init must be called first to build mApi from a base URL. Each fetch method
 * subscribes the API Observable on the io scheduler and observes on the Android main thread, so
 * events are posted from the main thread. Callers pass a bearer token and a language code on every
 * request, and receive results only by subscribing to CategoryEvent on the EventBus.
 */
package com.obmetro.gmm.data.viewmodel

import androidx.lifecycle.ViewModel

import com.obmetro.gmm.data.response.CategoryByIDResponse
import com.obmetro.gmm.data.response.CategoryResponse
import com.obmetro.gmm.data.response.SubCategoryResponse
import com.obmetro.gmm.event.CategoryEvent
import com.obmetro.sgh.data.api.ApiClient
import com.obmetro.sgh.data.api.ApiInterface

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CategoryViewModel : ViewModel() {

    /**
     * Assigned only in init; any fetch called before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApi: ApiInterface

    fun init(url: String) {
        // The base URL is passed straight to ApiClient, so the same ViewModel can target whichever
        // server init is given.
        val retrofit = ApiClient.getClient(url)
        mApi = retrofit.create(ApiInterface::class.java)
    }

    /**
     * Returns nothing; a successful response arrives later as CategoryEvent.Categories.
     */
    fun getAllCategories(bearerToken: String,lang: String) {

        val categoryResponseListener: Observable<CategoryResponse> =
            mApi.getCategories(bearerToken,lang)

        // The network call runs on an io thread, while onNext and onError run on the main thread.
        categoryResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CategoryResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: CategoryResponse) {
                    EventBus.getDefault()
                        .post(CategoryEvent.Categories(t))
                }

                // Only the message is forwarded, and it may be null; the Throwable itself is
                // dropped.
                override fun onError(e: Throwable) {
                    EventBus.getDefault()
                        .post(CategoryEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Successful results are posted as CategoryEvent.SubCategory for the given id.
     */
    fun getSubCategory(bearerToken: String, id: String,lang: String) {

        val subCategoryResponseListener: Observable<SubCategoryResponse> =
            mApi.getSubCategory(bearerToken, id,lang)

        subCategoryResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SubCategoryResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: SubCategoryResponse) {
                    EventBus.getDefault()
                        .post(CategoryEvent.SubCategory(t))
                }

                // Every fetch posts the same ErrorEvent type, so a subscriber cannot tell from the
                // event which request failed.
                override fun onError(e: Throwable) {
                    EventBus.getDefault()
                        .post(CategoryEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * page is handed to the API unchanged, and each page's response is posted as its own
     * CategoryById event.
     */
    fun getCategoryById(bearerToken: String, cat_id: String,lang: String,page:Int) {

        val categoryByIDResponseListener: Observable<CategoryByIDResponse> =
            mApi.categoryByID(bearerToken, cat_id,lang,page)

        categoryByIDResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CategoryByIDResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: CategoryByIDResponse) {
                    EventBus.getDefault()
                        .post(CategoryEvent.CategoryById(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault()
                        .post(CategoryEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {
                }

            })
    }

}
