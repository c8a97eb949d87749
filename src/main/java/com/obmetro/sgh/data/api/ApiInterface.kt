/*
 * Declares the shop server's HTTP endpoints as a Retrofit service; Retrofit generates the
 * implementation from an instance such as ApiClient.getClient returns, resolving each relative
 * path against its base URL. Every method returns an RxJava2 Observable of a Gson-decoded response
 * class. Except login, register, registerOTP and verifyOTP, each takes the Authorization header
 * value first, most add a lang query, and list endpoints take a page number. Form methods put
 * @Field values in a url-encoded body and @Query values in the URL.
 */
package com.obmetro.sgh.data.api

import com.obmetro.gmm.data.response.AboutUsResponse
import com.obmetro.gmm.data.response.AddToCartResponse
import com.obmetro.gmm.data.response.BrandsResponse
import com.obmetro.gmm.data.response.CategoryByIDResponse
import com.obmetro.gmm.data.response.CategoryResponse
import com.obmetro.gmm.data.response.ChangePasswordResponse
import com.obmetro.gmm.data.response.ChangePhoneResponse
import com.obmetro.gmm.data.response.CheckVersionResponse
import com.obmetro.gmm.data.response.CommonProductResponse
import com.obmetro.gmm.data.response.ContactUsResponse
import com.obmetro.gmm.data.response.CouponAddResponse
import com.obmetro.gmm.data.response.CouponRemoveResponse
import com.obmetro.gmm.data.response.DeliveryMethodResponse
import com.obmetro.gmm.data.response.ForgotPasswordResponse
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.data.response.HomeSliderResponse
import com.obmetro.gmm.data.response.LanguageResponse
import com.obmetro.gmm.data.response.LoginResponse
import com.obmetro.gmm.data.response.MyOrderResponse
import com.obmetro.gmm.data.response.OTPSendResponse
import com.obmetro.gmm.data.response.OrderAddResponse
import com.obmetro.gmm.data.response.OrderDetailResponse
import com.obmetro.gmm.data.response.PaymentMethodResponse
import com.obmetro.gmm.data.response.ProductDetailResponse
import com.obmetro.gmm.data.response.RegionResponse
import com.obmetro.gmm.data.response.RegisterOTPResponse
import com.obmetro.gmm.data.response.RegisterResponse
import com.obmetro.gmm.data.response.RemoveAllCartResponse
import com.obmetro.gmm.data.response.ResetPasswordResponse
import com.obmetro.gmm.data.response.SearchResponse
import com.obmetro.gmm.data.response.SendEnquiryResponse
import com.obmetro.gmm.data.response.ServiceListResponse
import com.obmetro.gmm.data.response.ServiceRequestDetailResponse
import com.obmetro.gmm.data.response.ServiceRequestResponse
import com.obmetro.gmm.data.response.SettingDetailResponse
import com.obmetro.gmm.data.response.SettingResponse
import com.obmetro.gmm.data.response.ShippingFeeResponse
import com.obmetro.gmm.data.response.SubCategoryResponse
import com.obmetro.gmm.data.response.TermsAndConditionResponse
import com.obmetro.gmm.data.response.TownshipResponse
import com.obmetro.gmm.data.response.UIStringResponse
import com.obmetro.gmm.data.response.UpdateProfileResponse
import com.obmetro.gmm.data.response.VerifyOTPResponse
import com.obmetro.gmm.data.response.ViewCartResponse
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * With the RxJava2CallAdapterFactory.create() adapter these Observables are synchronous: the
 * request runs on the subscribing thread, so callers must subscribe on a background scheduler. A
 * non-2xx reply arrives through onError as an HttpException, not through onNext.
 */
interface ApiInterface {

    /**
     * No Authorization header is sent, so this works before any token exists; phone and password
     * go in the form body, never in the URL.
     */
    @FormUrlEncoded
    @POST("api/login")
    fun login(
        @Field("phone") phone: String,
        @Field("password") password: String
    ): Observable<LoginResponse>

    /**
     * The header string is sent exactly as given, so any scheme prefix must already be in it;
     * password and confirm are sent separately and nothing here checks that they match.
     */
    @FormUrlEncoded
    @POST("api/backend/reset_password")
    fun resetPassword(
        @Header("Authorization") bearerToken: String,
        @Field("password") password: String,
        @Field("confirm") confirm: String,
        @Field("phone") phone: String
    ): Observable<ResetPasswordResponse>

    @FormUrlEncoded
    @POST("api/backend/changepassword")
    fun changePassword(
        @Header("Authorization") bearerToken: String,
        @Field("old_password") old_password: String,
        @Field("password") password: String
    ): Observable<ChangePasswordResponse>

    /**
     * register and registerOTP send the same three form fields and differ only in path and in the
     * response class the reply is decoded into.
     */
    @FormUrlEncoded
    @POST("api/register")
    fun register(
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("password") password: String
    ): Observable<RegisterResponse>

    @FormUrlEncoded
    @POST("api/register_otp")
    fun registerOTP(
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("password") password: String
    ): Observable<RegisterOTPResponse>

    @FormUrlEncoded
    @POST("api/verify")
    fun verifyOTP(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Observable<VerifyOTPResponse>

    @GET("api/backend/get-system")
    fun getVersionCheck(@Header("Authorization") bearerToken: String): Observable<CheckVersionResponse>

    @GET("api/backend/language_tran")
    fun getUIString(@Header("Authorization") bearerToken: String): Observable<UIStringResponse>

    /**
     * Mixes a form body with a URL query: phone goes in the body while lang is appended, e.g. lang
     * "en" gives api/backend/forgot_password?lang=en.
     */
    @FormUrlEncoded
    @POST("api/backend/forgot_password")
    fun forgotPassword(
        @Header("Authorization") bearerToken: String,
        @Field("phone") phone: String,
        @Query("lang") lang: String
    ): Observable<ForgotPasswordResponse>

    /**
     * The lang-only GETs from here through contactUs share one shape, path plus ?lang=value with
     * the header passed unchanged; only path and response class differ.
     */
    @GET("api/backend/banners")
    fun homeSlide(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<HomeSliderResponse>

    @GET("api/backend/home")
    fun homeData(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<HomeResponse>

    @GET("api/backend/get-language")
    fun getLanguage(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<LanguageResponse>

    @GET("api/backend/settings")
    fun setting(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<SettingResponse>

    @GET("api/backend/settings/shop_title")
    fun settingDetail(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<SettingDetailResponse>

    @GET("api/backend/pages/terms-conditions")
    fun termAndCondition(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<TermsAndConditionResponse>

    @GET("api/backend/pages/about-us")
    fun page(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<AboutUsResponse>

    @GET("api/backend/pages/contact-us")
    fun contactUs(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<ContactUsResponse>

    /**
     * Retrofit URL-encodes q, so spaces and symbols in the search text are escaped rather than
     * breaking the query; q "tv", lang "en", page 2 gives search?q=tv&lang=en&page=2.
     */
    @GET("api/backend/search")
    fun productSearch(
        @Header("Authorization") bearerToken: String,
        @Query("q") q: String,
        @Query("lang") lang: String,
        @Query("page") page: Int
    ): Observable<SearchResponse>

    @GET("api/backend/get-region")
    fun getRegion(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<RegionResponse>

    @GET("api/backend/categories")
    fun getCategories(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<CategoryResponse>

    /**
     * category_id replaces {id} after URL-encoding, so a "/" inside it becomes %2F instead of a
     * new path segment; "7" gives categories/7?lang=en.
     */
    @GET("api/backend/categories/{id}")
    fun getSubCategory(
        @Header("Authorization") bearerToken: String,
        @Path("id") category_id: String,
        @Query("lang") lang: String
    ): Observable<SubCategoryResponse>

    /**
     * page is a plain Int here and in the other paged calls; nothing in this interface bounds it,
     * so the caller picks the first page and when to stop.
     */
    @GET("api/backend/categorybyproduct/{category_id}")
    fun categoryByID(
        @Header("Authorization") bearerToken: String,
        @Path("category_id") cat_id: String,
        @Query("lang") lang: String,
        @Query("page") page: Int
    ): Observable<CategoryByIDResponse>

    @GET("api/backend/brands")
    fun getProductBrand(
        @Header("Authorization") bearerToken: String
    ): Observable<BrandsResponse>

    /**
     * The product_id argument fills {product_id}, and the reply is the same CommonProductResponse
     * the featured, new-arrival and special lists return, so one handler can read all four.
     */
    @GET("api/backend/brandbyproduct/{product_id}")
    fun brandByProduct(
        @Header("Authorization") bearerToken: String,
        @Path("product_id") product_id: String,
        @Query("lang") lang: String,
        @Query("page") page: Int
    ): Observable<CommonProductResponse>

    @GET("api/backend/products/{id}")
    fun productDetail(
        @Header("Authorization") bearerToken: String,
        @Path("id") product_id: String,
        @Query("lang") lang: String
    ): Observable<ProductDetailResponse>

    @FormUrlEncoded
    @POST("api/backend/send-enquiry")
    fun sendEnquiry(
        @Header("Authorization") bearerToken: String,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("email") email: String,
        @Field("product_id") product_id: String,
        @Field("description") description: String
    ): Observable<SendEnquiryResponse>

    /**
     * qty is a String field, so the caller converts the count, e.g. 3 is sent as qty=3; product_id
     * and qty form the body while lang stays in the URL.
     */
    @FormUrlEncoded
    @POST("api/backend/cart/add")
    fun addToCart(
        @Header("Authorization") bearerToken: String,
        @Field("product_id") productID: String,
        @Field("qty") qty: String,
        @Query("lang") lang: String
    ): Observable<AddToCartResponse>

    @GET("api/backend/cart")
    fun viewCart(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<ViewCartResponse>

    /**
     * A GET carrying only lang; its reply is RemoveAllCartResponse, not the ViewCartResponse the
     * other cart-changing calls return.
     */
    @GET("api/backend/removecart")
    fun removeAllCart(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<RemoveAllCartResponse>

    /**
     * cartUpdate and removeCartByRow reply with ViewCartResponse, the type viewCart returns, so
     * the result can be read with the same code as a viewCart reply.
     */
    @FormUrlEncoded
    @POST("api/backend/cart/update")
    fun cartUpdate(
        @Header("Authorization") bearerToken: String,
        @Field("cart_id") cart_id: String,
        @Field("qty") qty: String,
        @Query("lang") lang: String
    ): Observable<ViewCartResponse>

    @POST("api/backend/cart/remove/{row_id}")
    fun removeCartByRow(
        @Header("Authorization") bearerToken: String,
        @Path("row_id") row_id: String,
        @Query("lang") lang: String
    ): Observable<ViewCartResponse>

    /**
     * Every field is a non-null String, so all nine are always sent, blank ones as key=; ids and
     * prices must be turned into text first, e.g. region 4 and price 2500 go as region_id=4 and
     * shipping_price=2500.
     */
    @FormUrlEncoded
    @POST("api/backend/orders")
    fun orderAdd(
        @Header("Authorization") bearerToken: String,
        @Field("guest_name") guest_name: String,
        @Field("telephone") telephone: String,
        @Field("shipping_address") shipping_address: String,
        @Field("payment_method") payment_method: String,
        @Field("delivery_method") delivery_method: String,
        @Field("region_id") region_id: String,
        @Field("township_id") township_id: String,
        @Field("remark") remark: String,
        @Field("shipping_price") shipping_price: String,
        @Query("lang") lang: String
    ): Observable<OrderAddResponse>

    @GET("api/backend/orders")
    fun myOrder(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<MyOrderResponse>

    /**
     * order_id is path-encoded onto the same orders path that orderAdd POSTs to and myOrder GETs,
     * e.g. "15" gives orders/15?lang=en.
     */
    @GET("api/backend/orders/{order_id}")
    fun orderDetail(
        @Header("Authorization") bearerToken: String,
        @Path("order_id") order_id: String,
        @Query("lang") lang: String
    ): Observable<OrderDetailResponse>


    /**
     * regionID is an Int here but a String in getShippingFee; both are written with toString, so
     * region 4 gives get-township?region_id=4&lang=en either way.
     */
    @GET("api/backend/get-township")
    fun getTownship(
        @Header("Authorization") bearerToken: String,
        @Query("region_id") regionID: Int,
        @Query("lang") lang: String
    ): Observable<TownshipResponse>


    @GET("api/backend/get-shipping-price")
    fun getShippingFee(
        @Header("Authorization") bearerToken: String,
        @Query("region_id") regionID: String,
        @Query("township_id") township_id: String,
        @Query("lang") lang: String
    ): Observable<ShippingFeeResponse>


    @GET("api/backend/get-delivery")
    fun getDeliveryMethod(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<DeliveryMethodResponse>


    @GET("api/backend/get-payment")
    fun getPaymentMethod(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String
    ): Observable<PaymentMethodResponse>


    @GET("api/backend/featured")
    fun featureProduct(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String,
        @Query("page") page: Int
    ): Observable<CommonProductResponse>

    @GET("api/backend/new_arrival")
    fun newArrivalProduct(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String,
        @Query("page") page: Int
    ): Observable<CommonProductResponse>

    @GET("api/backend/special")
    fun specialProduct(
        @Header("Authorization") bearerToken: String,
        @Query("lang") lang: String,
        @Query("page") page: Int
    ): Observable<CommonProductResponse>

    /**
     * Unlike the other paged lists, this sends no lang query, only the header and page.
     */
    @GET("api/backend/service_requests")
    fun getServiceList(
        @Header("Authorization") bearerToken: String,
        @Query("page") page: Int
    ): Observable<ServiceListResponse>


    @GET("api/backend/service_requests/{service_id}")
    fun getServiceRequestDetail(
        @Header("Authorization") bearerToken: String,
        @Path("service_id") service_id: String,
        @Query("lang") lang: String
    ): Observable<ServiceRequestDetailResponse>

    @Multipart
    @POST("api/backend/service_requests")
    fun putServiceRequest(
        @Header("Authorization") bearerToken: String,
        @Part("machine_service") ser_machine_name: RequestBody,
        @Part("model_no") ser_model_num: RequestBody,
        @Part("error_code") ser_err_code: RequestBody,
        @Part("complain") ser_complain: RequestBody,
        @Part file: ArrayList<MultipartBody.Part>
    ): Observable<ServiceRequestResponse>

    /**
     * Though its path sits outside api/backend like login and verify, this call does take the
     * Authorization header, plus the phone form field.
     */
    @FormUrlEncoded
    @POST("api/get_code")
    fun getOtp(
        @Header("Authorization") bearerToken: String,
        @Field("phone") phone: String
    ): Observable<OTPSendResponse>

    @FormUrlEncoded
    @POST("api/backend/change_phone")
    fun changePhone(
        @Header("Authorization") bearerToken: String,
        @Field("phone") phone: String
    ): Observable<ChangePhoneResponse>

    /**
     * All four profile fields are always sent, blank ones as empty values, while lang travels in
     * the URL.
     */
    @FormUrlEncoded
    @POST("api/backend/update_profile")
    fun updateProfile(
        @Header("Authorization") bearerToken: String,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("email") email: String,
        @Field("address") address: String,
        @Query("lang") lang: String
    ): Observable<UpdateProfileResponse>

    /**
     * couponAdd POSTs the coupon as a form field; couponRemove sends DELETE to the same path with
     * no body and no query, so it names no coupon.
     */
    @FormUrlEncoded
    @POST("api/backend/coupon")
    fun couponAdd(
        @Header("Authorization") bearerToken: String,
        @Field("coupon") coupon: String
    ): Observable<CouponAddResponse>

    @DELETE("api/backend/coupon")
    fun couponRemove(
        @Header("Authorization") bearerToken: String
    ): Observable<CouponRemoveResponse>
}
