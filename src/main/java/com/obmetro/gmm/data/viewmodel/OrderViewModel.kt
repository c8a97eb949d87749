/*
 * Sends order, cart and checkout lookup requests through a Retrofit ApiInterface and reports the
 * results on the default EventBus instead of returning them. init must run first to build mApi
 * from a base URL. Each request method then builds an Observable from mApi, runs it on the RxJava
 * io scheduler and switches to the Android main thread. It then posts either an OrderEvent that
 * wraps the response or an OrderEvent.ErrorEvent. Screens get data only by subscribing to those
 * events on the bus, so a caller gets nothing back directly and every callback arrives on the main
 * thread.
 */
package com.obmetro.gmm.data.viewmodel

import androidx.lifecycle.ViewModel
import com.obmetro.gmm.data.response.DeliveryMethodResponse
import com.obmetro.gmm.data.response.MyOrderResponse
import com.obmetro.gmm.data.response.OrderAddResponse
import com.obmetro.gmm.data.response.OrderDetailResponse
import com.obmetro.gmm.data.response.PaymentMethodResponse
import com.obmetro.gmm.data.response.RegionResponse
import com.obmetro.gmm.data.response.RemoveAllCartResponse
import com.obmetro.gmm.data.response.ShippingFeeResponse
import com.obmetro.gmm.data.response.TownshipResponse
import com.obmetro.gmm.data.response.ViewCartResponse
import com.obmetro.gmm.event.OrderEvent
import com.obmetro.sgh.data.api.ApiClient
import com.obmetro.sgh.data.api.ApiInterface
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Holds no response data between calls; mApi is its only state, and each request method starts a
 * separate request that any number of callers may run at the same time.
 */
class OrderViewModel: ViewModel() {
    /**
     * Because this is lateinit, calling any request method before init throws
     * UninitializedPropertyAccessException instead of sending a request.
     */
    private lateinit var mApi: ApiInterface

    /**
     * Calling init again replaces mApi, while requests already subscribed keep the Observable
     * built from the earlier instance.
     */
    fun init(url: String) {
        val mRetrofit = ApiClient.getClient(url)
        mApi = mRetrofit.create(ApiInterface::class.java)
    }

    fun getDeliveryMethod(bearToken: String,lang: String) {
        val deliveryMethodResponseListener: Observable<DeliveryMethodResponse> =
            mApi.getDeliveryMethod(bearToken,lang)
        // subscribeOn moves the network call off the main thread, and observeOn delivers onNext
        // and onError on the main thread, so EventBus posts happen there too.
        deliveryMethodResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DeliveryMethodResponse> {
                // The Disposable is not stored, so nothing in this class can cancel the request
                // once it has started; the same holds for every method below.
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: DeliveryMethodResponse) {
                    // A post reaches only subscribers registered at that moment, so a screen that
                    // registers later misses this result.
                    EventBus.getDefault().post(OrderEvent.GetDeliveryMethod(t))
                }

                override fun onError(e: Throwable) {
                    // Throwable.message is nullable, so the ErrorEvent may carry null. Every
                    // method posts this same event type, so a subscriber cannot tell from the
                    // event alone which request failed.
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                // Completion posts nothing, so subscribers see only the wrapped response or the
                // error event.
                override fun onComplete() {

                }
            })
    }

    /**
     * Same flow as getDeliveryMethod, posting OrderEvent.GetPaymentMethod on success.
     */
    fun getPaymentMethod(bearToken: String,lang: String) {
        val paymentMethodResponseListener: Observable<PaymentMethodResponse> =
            mApi.getPaymentMethod(bearToken,lang)
        paymentMethodResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PaymentMethodResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: PaymentMethodResponse) {
                    EventBus.getDefault().post(OrderEvent.GetPaymentMethod(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Same flow, posting OrderEvent.GetRegion, whose response can supply the region used by
     * getTownship and getShippingFee.
     */
    fun getRegion(bearToken: String, lang: String) {
        val regionResponseListener: Observable<RegionResponse> =
            mApi.getRegion(bearToken,lang)
        regionResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RegionResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: RegionResponse) {
                    EventBus.getDefault().post(OrderEvent.GetRegion(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * regionId is an Int here, while getShippingFee and orderAdd take region_id as a String, so
     * callers must convert between the two.
     */
    fun getTownship(bearToken: String,regionId: Int,lang: String) {
        val townshipResponseListener: Observable<TownshipResponse> =
            mApi.getTownship(bearToken,regionId,lang)
        townshipResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TownshipResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: TownshipResponse) {
                    EventBus.getDefault().post(OrderEvent.GetTownship(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * All eleven arguments are Strings and are passed by position, so swapping two of them, such
     * as region_id and township_id, still compiles but sends the wrong values.
     */
    fun orderAdd(bearToken: String,guestName: String,telephone: String,shipping_address: String,payment_method: String,delivery_method: String,region_id: String,township_id: String,remark: String, shipping_price: String,lang: String) {
        val orderAddResponseListener: Observable<OrderAddResponse> =
            mApi.orderAdd(bearToken,guestName,telephone,shipping_address,payment_method,delivery_method,region_id,township_id,remark,shipping_price,lang)
        orderAddResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<OrderAddResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: OrderAddResponse) {
                    // Success posts OrderEvent.OrderAdd; a failed order arrives as the same
                    // ErrorEvent used by the lookup calls.
                    EventBus.getDefault().post(OrderEvent.OrderAdd(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Region and township ids go as Strings here; the fee arrives only as
     * OrderEvent.GetShippingFee, so a screen must wait for that event before it has a
     * shipping_price to pass to orderAdd.
     */
    fun getShippingFee(bearToken: String,region_id: String,township_id: String, lang: String) {
        val shippingFeeResponseListener: Observable<ShippingFeeResponse> =
            mApi.getShippingFee(bearToken,region_id,township_id,lang)
        shippingFeeResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ShippingFeeResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ShippingFeeResponse) {
                    EventBus.getDefault().post(OrderEvent.GetShippingFee(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Same flow, posting OrderEvent.MyOrder with the list response.
     */
    fun myOrder(bearToken: String, lang: String) {
        val myOrderResponseListener: Observable<MyOrderResponse> =
            mApi.myOrder(bearToken,lang)
        myOrderResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MyOrderResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: MyOrderResponse) {
                    EventBus.getDefault().post(OrderEvent.MyOrder(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * order_id is passed as given with no checks here, and the result arrives as
     * OrderEvent.OrderDetail.
     */
    fun orderDetail(bearToken: String, order_id: String, lang: String){
        val orderDetailResponseListener: Observable<OrderDetailResponse> =
            mApi.orderDetail(bearToken,order_id,lang)
        orderDetailResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<OrderDetailResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: OrderDetailResponse) {
                    EventBus.getDefault().post(OrderEvent.OrderDetail(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * The API call returns a ViewCartResponse rather than a removal-specific type.
     */
    fun removeCartByRow(bearToken: String, rowID: String, lang: String) {
        val removeCartResponseListener: Observable<ViewCartResponse> =
            mApi.removeCartByRow(bearToken,rowID,lang)
        removeCartResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ViewCartResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ViewCartResponse) {
                    // Wrapping it in RemoveCartByRow lets subscribers tell this result apart from
                    // updateCart, which returns the same ViewCartResponse type.
                    EventBus.getDefault().post(OrderEvent.RemoveCartByRow(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Unlike removeCartByRow, this uses its own RemoveAllCartResponse type and posts
     * OrderEvent.RemoveAllCart.
     */
    fun removeAllCart(bearToken: String, lang: String) {
        val removeAllCartResponseListener: Observable<RemoveAllCartResponse> =
            mApi.removeAllCart(bearToken,lang)
        removeAllCartResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RemoveAllCartResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: RemoveAllCartResponse) {
                    EventBus.getDefault().post(OrderEvent.RemoveAllCart(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * The public name is updateCart but it calls mApi.cartUpdate. qty is sent as a String, so
     * numeric formatting is up to the caller.
     */
    fun updateCart(bearToken: String,cart_id: String,qty: String,lang: String) {
        val updateCartResponseListener: Observable<ViewCartResponse> =
            mApi.cartUpdate(bearToken,cart_id,qty,lang)
        updateCartResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ViewCartResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ViewCartResponse) {
                    // UpdateCart carries the same ViewCartResponse type as RemoveCartByRow, and
                    // only the event type separates the two.
                    EventBus.getDefault().post(OrderEvent.UpdateCart(t))
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(OrderEvent.ErrorEvent(e.message))
                }

                override fun onComplete() {

                }
            })
    }
}
