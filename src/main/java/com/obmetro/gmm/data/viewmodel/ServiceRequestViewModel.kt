/*
 * Issues service-request API calls for the UI and hands every result to a dedicated observer
 * instead of returning it. init builds the ApiInterface from a base URL and must run before any
 * other method. Each request method asks mApi for a call, runs it on the io scheduler, delivers on
 * the Android main thread, and subscribes a new observer instance, so results reach the caller
 * only through those observers.
 */
package com.obmetro.gmm.data.viewmodel

import androidx.lifecycle.ViewModel

import com.obmetro.sgh.data.api.ApiClient
import com.obmetro.sgh.data.api.ApiInterface

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

class ServiceRequestViewModel : ViewModel() {

    /**
     * Unset until init runs; calling any request method earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApi: ApiInterface

    /**
     * Calling init again replaces the client, and later requests go to the new URL.
     */
    fun init(url: String) {
        mApi = ApiClient.getClient(url).create(ApiInterface::class.java)
    }

    fun getAllServiceList(bearerToken: String,page: Int) {
        val serviceListResponseListener = mApi.getServiceList(bearerToken,page)
        // subscribeOn keeps the network work off the main thread, while observeOn makes the
        // observer's callbacks run on the main thread.
        serviceListResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServiceRequestViewModelGetAllServiceListObserver())
    }

    /**
     * Text fields arrive already wrapped as RequestBody and images as multipart parts, so the
     * caller builds the multipart form.
     */
    fun putServiceRequest(bearerToken: String,ser_machine_name: RequestBody, ser_model_num: RequestBody, ser_error_code: RequestBody, ser_complaint: RequestBody, ser_images: ArrayList<MultipartBody.Part>) {
        val serviceRequestResponseListener = mApi.putServiceRequest(bearerToken,ser_machine_name, ser_model_num, ser_error_code, ser_complaint, ser_images)
        serviceRequestResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServiceRequestViewModelPutServiceRequestObserver())
    }

    fun getServiceDetail(bearerToken: String,service_id: String, lang: String) {
        val serviceRequestDetailResponseListener = mApi.getServiceRequestDetail(bearerToken,service_id,lang)
        serviceRequestDetailResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServiceRequestViewModelGetServiceDetailObserver())
    }

    fun getBrands(bearerToken: String) {
        val brandsResponseListener = mApi.getProductBrand(bearerToken)
        brandsResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServiceRequestViewModelGetBrandsObserver())
    }

    fun sendEnquiry(bearerToken: String, name: String, phone: String, email: String, product_id: String, description: String) {
        val sendEnquiryResponseListener = mApi.sendEnquiry(bearerToken, name, phone, email, product_id, description)
        sendEnquiryResponseListener.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServiceRequestViewModelSendEnquiryObserver())
    }
}
