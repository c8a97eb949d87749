/*
 * Wraps product, cart, search and coupon requests so each runs off the main thread and reports its
 * outcome as an EventBus event rather than a return value. Call init first: it builds mApi from a
 * base URL, and every other method uses that field. Each request method subscribes to one
 * ApiInterface observable and runs the call on the io scheduler. It then switches delivery to the
 * Android main thread and posts a matching ProductEvent subtype for each emitted response, or
 * ProductEvent.ErrorEvent on failure. Callers tell results apart only by event class, and failures
 * from any of these calls share the same ErrorEvent type.
 */
package com.obmetro.gmm.data.viewmodel

import androidx.lifecycle.ViewModel
import com.obmetro.gmm.data.response.AddToCartResponse
import com.obmetro.gmm.data.response.CommonProductResponse
import com.obmetro.gmm.data.response.CouponAddResponse
import com.obmetro.gmm.data.response.CouponRemoveResponse
import com.obmetro.gmm.data.response.ProductDetailResponse
import com.obmetro.gmm.data.response.SearchResponse
import com.obmetro.gmm.data.response.ViewCartResponse
import com.obmetro.gmm.event.ProductEvent
import com.obmetro.sgh.data.api.ApiClient
import com.obmetro.sgh.data.api.ApiInterface
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Holds no response state of its own; results reach screens only through EventBus subscribers
 * registered for the ProductEvent types.
 */
class ProductViewModel :ViewModel() {


    /**
     * Declared lateinit, so calling any request method before init throws
     * UninitializedPropertyAccessException instead of issuing a request.
     */
    private lateinit var mApi: ApiInterface

    /**
     * Calling this again replaces the client for later requests; subscriptions already started
     * keep the client they were created with.
     */
    fun init(url: String){
        mApi = ApiClient.getClient(url).create(ApiInterface::class.java)
    }

    /**
     * The bearer token, product id and language are passed to the API unchanged; the result
     * arrives as ProductEvent.ProductDetail.
     */
    fun getProductDetail(bearerToken : String,product_id : String,lang : String){
        mApi.productDetail(bearerToken,product_id,lang)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ProductDetailResponse> {
                // Completion posts nothing; subscribers learn the outcome only from the onNext or
                // onError event.
                override fun onComplete() {
                }

                // The Disposable is not stored, so this class keeps no handle to cancel the
                // request.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ProductDetailResponse) {
                    EventBus.getDefault().post(ProductEvent.ProductDetail(t))
                }

                override fun onError(e: Throwable) {
                    // Throwable.message can be null, so an ErrorEvent may carry a null text that
                    // subscribers must handle.
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }
    /**
     * The page number is forwarded as given; moving through pages is left to the caller.
     */
    fun getBrandByProduct(bearerToken : String,product_id : String,lang : String,page : Int){
        mApi.brandByProduct(bearerToken,product_id,lang,page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CommonProductResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CommonProductResponse) {
                    // Shares CommonProductResponse with the feature, special and new lists, so
                    // only the BrandByProduct wrapper tells a subscriber which list arrived.
                    EventBus.getDefault().post(ProductEvent.BrandByProduct(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }

    /**
     * The quantity is a String and is forwarded without parsing or range checks, so "0" or "abc"
     * reaches the server as is.
     */
    fun addToCartProduct(bearerToken : String,product_id : String,qty : String,lang : String){
        mApi.addToCart(bearerToken,product_id,qty,lang)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AddToCartResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: AddToCartResponse) {
                    EventBus.getDefault().post(ProductEvent.AddToCart(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }
    /**
     * Takes no product id, so the request covers the cart tied to the bearer token.
     */
    fun viewCartProduct(bearerToken : String,lang : String){
        mApi.viewCart(bearerToken,lang)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ViewCartResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ViewCartResponse) {
                    EventBus.getDefault().post(ProductEvent.ViewCart(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }
    /**
     * The query q is sent unchanged, including an empty string, together with the page number.
     */
    fun productSearch(bearerToken : String,q : String,lang : String,page : Int){
        mApi.productSearch(bearerToken,q,lang,page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SearchResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: SearchResponse) {
                    EventBus.getDefault().post(ProductEvent.ProductSearch(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }

    /**
     * Same pattern as specialProduct and newProduct; of the three, only the posted event class
     * differs.
     */
    fun featureProduct(bearerToken : String,lang: String,page: Int){
        mApi.featureProduct(bearerToken, lang, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CommonProductResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CommonProductResponse) {
                    EventBus.getDefault().post(ProductEvent.FeatureProduct(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }

    /**
     * Posts ProductEvent.SpecialProduct for each response from the special-product endpoint.
     */
    fun specialProduct(bearerToken : String,lang: String,page: Int){
        mApi.specialProduct(bearerToken, lang, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CommonProductResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CommonProductResponse) {
                    EventBus.getDefault().post(ProductEvent.SpecialProduct(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }
    /**
     * Calls the API's newArrivalProduct endpoint and reports the result as
     * ProductEvent.NewProduct.
     */
    fun newProduct(bearerToken : String,lang: String,page: Int){
        mApi.newArrivalProduct(bearerToken, lang, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CommonProductResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CommonProductResponse) {
                    EventBus.getDefault().post(ProductEvent.NewProduct(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }
    /**
     * Unlike the product calls, this one sends no language, only the token and the coupon text.
     */
    fun couponAdd(bearerToken : String,coupon: String){
        mApi.couponAdd(bearerToken, coupon)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CouponAddResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CouponAddResponse) {
                    EventBus.getDefault().post(ProductEvent.CouponAdd(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }
    /**
     * Sends no coupon value, so removal applies to whatever the server has linked to the bearer
     * token.
     */
    fun couponRemove(bearerToken : String){
        mApi.couponRemove(bearerToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CouponRemoveResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CouponRemoveResponse) {
                    // A CouponRemove event is posted for each response the API emits.
                    EventBus.getDefault().post(ProductEvent.CouponRemove(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(ProductEvent.ErrorEvent(e.message))
                }

            })
    }

}
