/*
 * Wraps account, login and content requests as RxJava streams and reports their results on the
 * default EventBus, never through return values. init builds the ApiInterface from a base URL and
 * must run before any request method, since every request method reads the late-initialised mApi.
 * Each request subscribes on the IO scheduler, delivers callbacks on the Android main thread and
 * registers its Disposable in one shared CompositeDisposable. onCleared clears that composite when
 * the ViewModel is destroyed. Inline observers post a RegisterEvent wrapping the response on
 * success, or an ErrorEvent with the throwable's message on failure; other methods pass a separate
 * observer class.
 */
package com.obmetro.gmm.data.viewmodel

import androidx.lifecycle.ViewModel

import com.obmetro.gmm.data.response.AboutUsResponse
import com.obmetro.gmm.data.response.ChangePasswordResponse
import com.obmetro.gmm.data.response.ChangePhoneResponse
import com.obmetro.gmm.data.response.ContactUsResponse
import com.obmetro.gmm.data.response.ForgotPasswordResponse
import com.obmetro.gmm.data.response.LanguageResponse
import com.obmetro.gmm.data.response.OTPSendResponse
import com.obmetro.gmm.data.response.RegisterResponse
import com.obmetro.gmm.data.response.SettingResponse
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.sgh.data.api.ApiClient
import com.obmetro.sgh.data.api.ApiInterface

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Keeps no response state, so a result is lost to any screen that is not registered on the default
 * EventBus at the moment the event is posted.
 */
class RegisterViewModel : ViewModel() {
    /**
     * Assigned only by init. Calling a request method first throws
     * UninitializedPropertyAccessException. Calling init again swaps the client for later requests
     * only, because running streams already hold the old one.
     */
    private lateinit var mApi: ApiInterface
    /**
     * Shared by every request so that onCleared can stop all of them at once, whichever method
     * started them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Builds the client for the given base url and creates an ApiInterface implementation from it.
     * Call it once before the first request.
     */
    fun init(url: String) {
        mApi = ApiClient.getClient(url).create(ApiInterface::class.java)
    }

    /**
     * doOnSubscribe adds the Disposable to disposables before the observer's own onSubscribe runs,
     * so the separate observer class does not need to track it.
     */
    fun registerOTP(name : String, phone : String, password : String) {
        mApi.registerOTP(name, phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(RegisterViewModelRegisterOTPObserver())
    }

    /**
     * Sends the phone and the entered code, using the same scheduling and tracking as registerOTP.
     */
    fun verifyOtp(phone : String, code : String) {
        mApi.verifyOTP(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(RegisterViewModelVerifyOtpObserver())
    }

    /**
     * Unlike registerOTP, the result is handled by an inline observer that posts
     * RegisterEvent.AccountRegister. The later inline-observer methods follow this same pattern
     * with their own event type.
     */
    fun accountRegister(name: String, phone: String, password: String) {
        mApi.register(name, phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RegisterResponse> {

                    // This is the tracking point for this stream, since the chain has no
                    // doOnSubscribe step.
                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    // Posted from the main thread because of observeOn, so main-thread subscribers
                    // receive it without switching threads.
                    override fun onNext(t: RegisterResponse) {
                        EventBus.getDefault().post(RegisterEvent.AccountRegister(t))
                    }

                    // e.message is nullable, for example for an exception thrown without a
                    // message, so ErrorEvent handlers must accept null. All failures share this
                    // one event type, so the type alone does not say which request failed.
                    override fun onError(e: Throwable) {
                        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
                    }

                    // Nothing to do after the single response has already been posted in onNext.
                    override fun onComplete() {

                    }
                })
    }

    /**
     * Passes phone and password in that order; the outcome goes to the dedicated login observer.
     */
    fun userLogin(phone: String, password: String) {
        mApi.login(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(RegisterViewModelUserLoginObserver())
    }

    /**
     * The token is forwarded unchanged, and oldPassword comes before the new password in the call.
     */
    fun changePassword(bearToken: String,  oldPassword: String, password: String) {
        mApi.changePassword(bearToken, oldPassword, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChangePasswordResponse> {

                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onNext(t: ChangePasswordResponse) {
                        EventBus.getDefault().post(RegisterEvent.ChangePassword(t))
                    }

                    override fun onError(e: Throwable) {
                        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Forwards all six values in declaration order, so swapping arguments at the call site
     * silently sends the wrong fields.
     */
    fun updateProfile(bearToken : String, name : String, phone : String, email : String, address : String, lang : String) {
        mApi.updateProfile(bearToken, name, phone, email, address, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(RegisterViewModelUpdateProfileObserver())
    }

    /**
     * Success posts RegisterEvent.ChangePhone, and failure posts the shared ErrorEvent.
     */
    fun changePhone(bearToken: String, phone: String) {
        mApi.changePhone(bearToken, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChangePhoneResponse> {

                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onNext(t: ChangePhoneResponse) {
                        EventBus.getDefault().post(RegisterEvent.ChangePhone(t))
                    }

                    override fun onError(e: Throwable) {
                        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Sends password and confirm as separate values, with the phone last. The outcome goes to the
     * dedicated reset-password observer.
     */
    fun resetPassword(bearToken : String, password : String, confirm : String, phone: String){
        mApi.resetPassword(bearToken, password, confirm, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(RegisterViewModelResetPasswordObserver())
    }

    /**
     * Success posts RegisterEvent.OTPSend with the OTPSendResponse.
     */
    fun getOTP(bearToken: String,  phone : String) {
        mApi.getOtp(bearToken, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<OTPSendResponse> {

                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onNext(t: OTPSendResponse) {
                        EventBus.getDefault().post(RegisterEvent.OTPSend(t))
                    }

                    override fun onError(e: Throwable) {
                        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Posts RegisterEvent.GetLanguage for the requested lang code.
     */
    fun getLanguage(bearToken: String, lang: String) {
        mApi.getLanguage(bearToken, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LanguageResponse> {

                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onNext(t: LanguageResponse) {
                        EventBus.getDefault().post(RegisterEvent.GetLanguage(t))
                    }

                    override fun onError(e: Throwable) {
                        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Calls mApi.page, but the result type is AboutUsResponse, posted as RegisterEvent.Page.
     */
    fun getPage(bearToken: String, lang : String) {
        mApi.page(bearToken, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AboutUsResponse> {

                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onNext(t: AboutUsResponse) {
                        EventBus.getDefault().post(RegisterEvent.Page(t))
                    }

                    override fun onError(e: Throwable) {
                        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Posts RegisterEvent.ContactUs for the requested lang.
     */
    fun getContactUS(bearToken: String, lang : String) {
        mApi.contactUs(bearToken, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ContactUsResponse> {

                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onNext(t: ContactUsResponse) {
                        EventBus.getDefault().post(RegisterEvent.ContactUs(t))
                    }

                    override fun onError(e: Throwable) {
                        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Posts RegisterEvent.Setting. getSettingDetail is a separate request that uses its own
     * observer class.
     */
    fun getSetting(bearToken: String, lang: String) {
        mApi.setting(bearToken, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SettingResponse> {

                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onNext(t: SettingResponse) {
                        EventBus.getDefault().post(RegisterEvent.Setting(t))
                    }

                    override fun onError(e: Throwable) {
                        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Uses the doOnSubscribe tracking style and a dedicated observer instead of an inline one.
     */
    fun getSettingDetail(bearToken: String, lang: String) {
        mApi.settingDetail(bearToken, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(RegisterViewModelGetSettingDetailObserver())
    }

    /**
     * Same shape as getSettingDetail, but for the terms-and-conditions request.
     */
    fun getTermAndCondition(bearToken: String, lang: String) {
        mApi.termAndCondition(bearToken, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposables.add(it) }
                .subscribe(RegisterViewModelGetTermAndConditionObserver())
    }

    /**
     * Success posts RegisterEvent.ForgotPassword, and failure posts ErrorEvent.
     */
    fun forgotPassword(bearToken : String, phone : String, lang: String){
        mApi.forgotPassword(bearToken, phone, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ForgotPasswordResponse> {

                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onNext(t: ForgotPasswordResponse) {
                        EventBus.getDefault().post(RegisterEvent.ForgotPassword(t))
                    }

                    override fun onError(e: Throwable) {
                        EventBus.getDefault().post(RegisterEvent.ErrorEvent(e.message))
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * clear disposes every tracked subscription, so no callback posts events after the ViewModel
     * is gone. Unlike dispose, it leaves the composite usable for new additions.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
