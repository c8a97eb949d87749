/*
 * Runs the one-time-code step of sign-up. It takes the name, phone and password passed in its
 * intent and sends the typed code to be checked. On success it registers the account, stores the
 * returned token and profile, downloads the UI strings and checks the app version before it moves
 * on. Requests go out through the two view models, and each answer comes back as an EventBus event
 * handled on the main thread, so the chain runs verifyOtp, accountRegister, getUIStringResponse,
 * getCheckVersion. A 60-second countdown swaps the verify button for a retry button; retry asks
 * for a new code and restarts the countdown.
 */
package com.obmetro.gmm.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.UIStringResponse
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.room.UIStringData
import com.obmetro.gmm.data.viewmodel.CheckVersionViewModel
import com.obmetro.gmm.data.viewmodel.RegisterViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.CheckVersionEvent
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_verify_o_t_p.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the sign-up values for the life of the screen because two later steps need the same name,
 * phone and password that arrived in the intent: resending the code and registering the account
 * after the code is accepted. Every network answer reaches this class only while it is registered
 * on the default EventBus, which runs from onResume until onDestroy.
 */
class VerifyOTPActivity : BaseActivity(), BaseDelegate {
    /**
     * Built on first access, not in onCreate. The first access is usually inside saveUIStringData
     * on an IO thread, or in updateUI on the main thread. Kotlin's default lazy is synchronized,
     * so both paths share one instance.
     */
    val db by lazy {
        UIStringDB(this)
    }
    /**
     * Stays null until checkVersion or getUIString fetches it. ViewModelProviders returns the same
     * instance for this activity each time, so the two methods reuse one view model and call init
     * on it again before each request.
     */
    private var checkVersionViewModel: CheckVersionViewModel? = null
    /**
     * Fetched once in onCreate and used for three requests: verifyOtp, registerOTP and
     * accountRegister. The answers arrive as RegisterEvent subclasses, not as return values.
     */
    private var registerViewModel: RegisterViewModel? = null
    /**
     * Holds the countdown most recently started by startTimer, so onDestroy can cancel it. Retry
     * is only visible after a countdown has finished, so a new timer does not normally overlap a
     * running one.
     */
    private var cTimer: CountDownTimer? = null

    /**
     * These three values are copied from the intent in onCreate and never changed afterwards. They
     * are sent again unchanged by the retry button (registerOTP) and by the registration that
     * follows a successful code check (accountRegister).
     */
    var fullName: String = ""
    var ph_No = ""
    var passWord = ""
    /**
     * Language code read once in onCreate. updateUI compares it with en and mm to choose row 0 or
     * row 1, and any other value, including the text "null", selects row 2.
     */
    private var l_code : String =""

    /**
     * Countdown length in milliseconds, passed to CountDownTimer as a Long. With a 1000 ms tick,
     * 60000 gives about sixty onTick calls before onFinish.
     */
    private var START_TIME_IN_MILIS: Int = 60000
    /**
     * Overwritten on every tick with the remaining time. It is only read back inside onTick to
     * produce the seconds shown on screen.
     */
    private var mTimeLeftInMillis: Int = START_TIME_IN_MILIS

    /**
     * Sets up the screen and starts the first countdown. No request is sent here, so nothing
     * depends on the EventBus registration that only happens later in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_o_t_p)
        // getStringExtra returns null when an extra is missing, and toString() on null yields the
        // four-letter text "null". So a missing phone would be shown and sent as the word null
        // rather than failing here.
        fullName = intent.getStringExtra(NAME).toString()
        ph_No = intent.getStringExtra(PHONE).toString()
        passWord = intent.getStringExtra(PASSWORD).toString()
        // If getObjInstance() returns null, the safe call yields null and toString() turns it into
        // "null". That value matches neither en nor mm, so updateUI would fall through to row 2.
        l_code = LocaleUtil.getObjInstance()?.getLanguage(GMMApp.instance).toString()
        tv_phone_number.text = ph_No

        // The view model is bound to this activity, so the same instance survives while the
        // activity is alive. init must run before any request method is called on it.
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        registerViewModel?.init("https://shop.example/")
        // All three views are routed to onClick below, which tells them apart by view id.
        setUpButton(btn_verify, true)
        setUpButton(btn_retry, true)
        setUpButton(iv_back, true)
        // The first countdown begins as soon as the screen opens. startTimer also shows verify and
        // hides retry, so the user can only request a new code once this countdown ends.
        startTimer()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_verify -> {
                // A null or empty field stops the request and puts an error on the field instead.
                // Text made only of spaces is not empty, so it passes this check and is sent as
                // typed.
                if (edt_otp_entry.text == null || edt_otp_entry.text.isNullOrEmpty()) {
                    edt_otp_entry.error = getString(R.string.enter_otp)
                }else {
                    // The overlay stays up until the verifyOtp event handler hides it, whether the
                    // answer is success or failure.
                    showProgressBar()
                    val temCode = edt_otp_entry.text.toString()
                    // The phone number from the intent is sent with the code. The answer comes
                    // back as RegisterEvent.VerifyOTP and is handled in verifyOtp.
                    registerViewModel?.verifyOtp(ph_No, temCode)
                }
            }
            // Only reachable after the countdown ends, since startTimer hides this button and
            // onFinish shows it. The resend uses the stored name, phone and password, and
            // registerOTP restarts the countdown when the answer reports success.
            R.id.btn_retry -> {
                showProgressBar()
                registerViewModel?.registerOTP(fullName, ph_No, passWord)
            }
            // Ends this screen without any request. A pending answer could still arrive while the
            // activity is finishing, up to onDestroy, where it unregisters from the bus.
            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * Last network step of the chain, called from getUIStringResponse with the token saved by
     * getUIString. The answer arrives as CheckVersionEvent.CheckVersion and decides which screen
     * opens next.
     */
    private fun checkVersion(token: String){
        checkVersionViewModel = ViewModelProviders.of(this).get(CheckVersionViewModel::class.java)
        checkVersionViewModel?.init("https://shop.example/")
        // The token is sent in the standard HTTP bearer form, so the value starts with "Bearer "
        // followed by the token returned at registration.
        checkVersionViewModel?.getCheckVersion("Bearer $token")
    }

    /**
     * Carries the registration token from getUIString to getUIStringResponse, because the
     * GETUIString event does not carry it. If that event arrived without getUIString having run,
     * checkVersion would receive an empty string.
     */
    private var updateToken : String = ""
    /**
     * Called from accountRegister once the token is known. It starts the string download whose
     * answer triggers both the database write and the version check.
     */
    private fun getUIString(token: String){
        // Must be set before the request goes out so that the token is already stored when the
        // answer is handled on the main thread.
        updateToken = token
        checkVersionViewModel = ViewModelProviders.of(this).get(CheckVersionViewModel::class.java)
        checkVersionViewModel?.init("https://shop.example/")
        checkVersionViewModel?.getUIString("Bearer $token")
    }

    /**
     * Stores the three language blocks of the response as three rows, in the fixed order en, mm,
     * zh, because updateUI reads the rows back by position 0, 1 and 2. The work runs in a new IO
     * coroutine, and the method returns at once without waiting for it.
     */
    private fun saveUIStringData(uiStringResponse: UIStringResponse) {
        // This scope is not tied to the activity lifecycle. The write keeps running after
        // getCheckVersion calls finish(), and any exception inside it is not reported back to this
        // screen.
        CoroutineScope(Dispatchers.IO).launch {
            // The current rows decide between updating in place and rebuilding the table. The same
            // list is indexed below, so rows 0 to 2 are overwritten in the order the DAO returns
            // them.
            val resultUI = db.uiStringDao().getUIString()
            // Three or more rows means update: the first three keep their ids and get new text.
            // For example, with 5 rows, rows 0, 1 and 2 are rewritten and rows 3 and 4 are left as
            // they were. With 0, 1 or 2 rows, the else branch clears the table and inserts three
            // fresh rows.
            if(resultUI.size > 2) {
                // Runs exactly three times, x = 0, 1, 2. The when below maps each position to one
                // language block, so the row order is always en, mm, zh.
                for (x in 0..2) {
                    when (x) {
                        0 -> {
                            // Row 0 gets the en block. Reusing resultUI[0].id makes the update
                            // target the existing row instead of creating a new one. The
                            // constructor arguments are positional, so their order must match the
                            // parameter order of UIStringData.
                            db.uiStringDao().updateUIString(
                                UIStringData(
                                    resultUI[x].id,
                                    uiStringResponse.data.en.aboutUs,
                                    uiStringResponse.data.en.addToCart,
                                    uiStringResponse.data.en.agreeTerms,
                                    uiStringResponse.data.en.amount,
                                    uiStringResponse.data.en.apply,
                                    uiStringResponse.data.en.brand,
                                    uiStringResponse.data.en.cart,
                                    uiStringResponse.data.en.category,
                                    uiStringResponse.data.en.changePassword,
                                    uiStringResponse.data.en.checkout,
                                    uiStringResponse.data.en.closeApp,
                                    uiStringResponse.data.en.comment,
                                    uiStringResponse.data.en.complaint,
                                    uiStringResponse.data.en.condition,
                                    uiStringResponse.data.en.confirmPassword,
                                    uiStringResponse.data.en.continueX,
                                    uiStringResponse.data.en.continueCta,
                                    uiStringResponse.data.en.coupon,
                                    uiStringResponse.data.en.date,
                                    uiStringResponse.data.en.deliverMethod,
                                    uiStringResponse.data.en.details,
                                    uiStringResponse.data.en.discountProducts,
                                    uiStringResponse.data.en.emailAddress,
                                    uiStringResponse.data.en.enterPhone,
                                    uiStringResponse.data.en.enterPhoneAssocia,
                                    uiStringResponse.data.en.errorCode,
                                    uiStringResponse.data.en.errorCodeMessage,
                                    uiStringResponse.data.en.exit,
                                    uiStringResponse.data.en.featuredProducts,
                                    uiStringResponse.data.en.forceUpdate,
                                    uiStringResponse.data.en.forgotPassword,
                                    uiStringResponse.data.en.forgotPasswordTitle,
                                    uiStringResponse.data.en.fullName,
                                    uiStringResponse.data.en.goToPlayStore,
                                    uiStringResponse.data.en.haveAccLoginHere,
                                    uiStringResponse.data.en.home,
                                    uiStringResponse.data.en.items,
                                    uiStringResponse.data.en.login,
                                    uiStringResponse.data.en.logout,
                                    uiStringResponse.data.en.machineModelName,
                                    uiStringResponse.data.en.modelNumber,
                                    uiStringResponse.data.en.myOrderList,
                                    uiStringResponse.data.en.myOrders,
                                    uiStringResponse.data.en.name,
                                    uiStringResponse.data.en.new,
                                    uiStringResponse.data.en.newPassword,
                                    uiStringResponse.data.en.no,
                                    uiStringResponse.data.en.noOrder,
                                    uiStringResponse.data.en.oldPassword,
                                    uiStringResponse.data.en.orderId,
                                    uiStringResponse.data.en.orderItemTitle,
                                    uiStringResponse.data.en.password,
                                    uiStringResponse.data.en.paymentMethod,
                                    uiStringResponse.data.en.personalDetails,
                                    uiStringResponse.data.en.phone,
                                    uiStringResponse.data.en.plsEnterOtp,
                                    uiStringResponse.data.en.price,
                                    uiStringResponse.data.en.productNo,
                                    uiStringResponse.data.en.profile,
                                    uiStringResponse.data.en.quantity,
                                    uiStringResponse.data.en.registerHere,
                                    uiStringResponse.data.en.registerTitle,
                                    uiStringResponse.data.en.remark,
                                    uiStringResponse.data.en.removeAll,
                                    uiStringResponse.data.en.requestNewOtp,
                                    uiStringResponse.data.en.resetPassword,
                                    uiStringResponse.data.en.search,
                                    uiStringResponse.data.en.serialNo,
                                    uiStringResponse.data.en.service,
                                    uiStringResponse.data.en.serviceDetailTitle,
                                    uiStringResponse.data.en.serviceId,
                                    uiStringResponse.data.en.serviceList,
                                    uiStringResponse.data.en.serviceRequest,
                                    uiStringResponse.data.en.shippingAddress,
                                    uiStringResponse.data.en.showDetail,
                                    uiStringResponse.data.en.status,
                                    uiStringResponse.data.en.subTotal,
                                    uiStringResponse.data.en.submit,
                                    uiStringResponse.data.en.termsAndConditions,
                                    uiStringResponse.data.en.topCategories,
                                    uiStringResponse.data.en.total,
                                    uiStringResponse.data.en.update,
                                    uiStringResponse.data.en.updateProfile,
                                    uiStringResponse.data.en.verificationOtpTitle,
                                    uiStringResponse.data.en.verify,
                                    uiStringResponse.data.en.version,
                                    uiStringResponse.data.en.viewAll,
                                    uiStringResponse.data.en.yes,
                                    uiStringResponse.data.en.yourCartSummery
                                )

                            )}
                        // Row 1 gets the mm block, with the same positional argument order as the
                        // en row.
                        1 -> {
                            // Built into a local first and written on its own line, but the effect
                            // is the same as the inline update used for rows 0 and 2.
                            val mm = UIStringData(
                                resultUI[x].id,
                                uiStringResponse.data.mm.aboutUs,
                                uiStringResponse.data.mm.addToCart,
                                uiStringResponse.data.mm.agreeTerms,
                                uiStringResponse.data.mm.amount,
                                uiStringResponse.data.mm.apply,
                                uiStringResponse.data.mm.brand,
                                uiStringResponse.data.mm.cart,
                                uiStringResponse.data.mm.category,
                                uiStringResponse.data.mm.changePassword,
                                uiStringResponse.data.mm.checkout,
                                uiStringResponse.data.mm.closeApp,
                                uiStringResponse.data.mm.comment,
                                uiStringResponse.data.mm.complaint,
                                uiStringResponse.data.mm.condition,
                                uiStringResponse.data.mm.confirmPassword,
                                uiStringResponse.data.mm.continueX,
                                uiStringResponse.data.mm.continueCta,
                                uiStringResponse.data.mm.coupon,
                                uiStringResponse.data.mm.date,
                                uiStringResponse.data.mm.deliverMethod,
                                uiStringResponse.data.mm.details,
                                uiStringResponse.data.mm.discountProducts,
                                uiStringResponse.data.mm.emailAddress,
                                uiStringResponse.data.mm.enterPhone,
                                uiStringResponse.data.mm.enterPhoneAssocia,
                                uiStringResponse.data.mm.errorCode,
                                uiStringResponse.data.mm.errorCodeMessage,
                                uiStringResponse.data.mm.exit,
                                uiStringResponse.data.mm.featuredProducts,
                                uiStringResponse.data.mm.forceUpdate,
                                uiStringResponse.data.mm.forgotPassword,
                                uiStringResponse.data.mm.forgotPasswordTitle,
                                uiStringResponse.data.mm.fullName,
                                uiStringResponse.data.mm.goToPlayStore,
                                uiStringResponse.data.mm.haveAccLoginHere,
                                uiStringResponse.data.mm.home,
                                uiStringResponse.data.mm.items,
                                uiStringResponse.data.mm.login,
                                uiStringResponse.data.mm.logout,
                                uiStringResponse.data.mm.machineModelName,
                                uiStringResponse.data.mm.modelNumber,
                                uiStringResponse.data.mm.myOrderList,
                                uiStringResponse.data.mm.myOrders,
                                uiStringResponse.data.mm.name,
                                uiStringResponse.data.mm.new,
                                uiStringResponse.data.mm.newPassword,
                                uiStringResponse.data.mm.no,
                                uiStringResponse.data.mm.noOrder,
                                uiStringResponse.data.mm.oldPassword,
                                uiStringResponse.data.mm.orderId,
                                uiStringResponse.data.mm.orderItemTitle,
                                uiStringResponse.data.mm.password,
                                uiStringResponse.data.mm.paymentMethod,
                                uiStringResponse.data.mm.personalDetails,
                                uiStringResponse.data.mm.phone,
                                uiStringResponse.data.mm.plsEnterOtp,
                                uiStringResponse.data.mm.price,
                                uiStringResponse.data.mm.productNo,
                                uiStringResponse.data.mm.profile,
                                uiStringResponse.data.mm.quantity,
                                uiStringResponse.data.mm.registerHere,
                                uiStringResponse.data.mm.registerTitle,
                                uiStringResponse.data.mm.remark,
                                uiStringResponse.data.mm.removeAll,
                                uiStringResponse.data.mm.requestNewOtp,
                                uiStringResponse.data.mm.resetPassword,
                                uiStringResponse.data.mm.search,
                                uiStringResponse.data.mm.serialNo,
                                uiStringResponse.data.mm.service,
                                uiStringResponse.data.mm.serviceDetailTitle,
                                uiStringResponse.data.mm.serviceId,
                                uiStringResponse.data.mm.serviceList,
                                uiStringResponse.data.mm.serviceRequest,
                                uiStringResponse.data.mm.shippingAddress,
                                uiStringResponse.data.mm.showDetail,
                                uiStringResponse.data.mm.status,
                                uiStringResponse.data.mm.subTotal,
                                uiStringResponse.data.mm.submit,
                                uiStringResponse.data.mm.termsAndConditions,
                                uiStringResponse.data.mm.topCategories,
                                uiStringResponse.data.mm.total,
                                uiStringResponse.data.mm.update,
                                uiStringResponse.data.mm.updateProfile,
                                uiStringResponse.data.mm.verificationOtpTitle,
                                uiStringResponse.data.mm.verify,
                                uiStringResponse.data.mm.version,
                                uiStringResponse.data.mm.viewAll,
                                uiStringResponse.data.mm.yes,
                                uiStringResponse.data.mm.yourCartSummery
                            )

                            // Replaces the text of the row whose id was taken from resultUI[1].
                            db.uiStringDao().updateUIString(mm)

                        }
                        else -> {
                            // Row 2 gets the zh block. updateUI uses this row for every language
                            // code other than en and mm.
                            db.uiStringDao().updateUIString(
                                UIStringData(
                                    resultUI[x].id,
                                    uiStringResponse.data.zh.aboutUs,
                                    uiStringResponse.data.zh.addToCart,
                                    uiStringResponse.data.zh.agreeTerms,
                                    uiStringResponse.data.zh.amount,
                                    uiStringResponse.data.zh.apply,
                                    uiStringResponse.data.zh.brand,
                                    uiStringResponse.data.zh.cart,
                                    uiStringResponse.data.zh.category,
                                    uiStringResponse.data.zh.changePassword,
                                    uiStringResponse.data.zh.checkout,
                                    uiStringResponse.data.zh.closeApp,
                                    uiStringResponse.data.zh.comment,
                                    uiStringResponse.data.zh.complaint,
                                    uiStringResponse.data.zh.condition,
                                    uiStringResponse.data.zh.confirmPassword,
                                    uiStringResponse.data.zh.continueX,
                                    uiStringResponse.data.zh.continueCta,
                                    uiStringResponse.data.zh.coupon,
                                    uiStringResponse.data.zh.date,
                                    uiStringResponse.data.zh.deliverMethod,
                                    uiStringResponse.data.zh.details,
                                    uiStringResponse.data.zh.discountProducts,
                                    uiStringResponse.data.zh.emailAddress,
                                    uiStringResponse.data.zh.enterPhone,
                                    uiStringResponse.data.zh.enterPhoneAssocia,
                                    uiStringResponse.data.zh.errorCode,
                                    uiStringResponse.data.zh.errorCodeMessage,
                                    uiStringResponse.data.zh.exit,
                                    uiStringResponse.data.zh.featuredProducts,
                                    uiStringResponse.data.zh.forceUpdate,
                                    uiStringResponse.data.zh.forgotPassword,
                                    uiStringResponse.data.zh.forgotPasswordTitle,
                                    uiStringResponse.data.zh.fullName,
                                    uiStringResponse.data.zh.goToPlayStore,
                                    uiStringResponse.data.zh.haveAccLoginHere,
                                    uiStringResponse.data.zh.home,
                                    uiStringResponse.data.zh.items,
                                    uiStringResponse.data.zh.login,
                                    uiStringResponse.data.zh.logout,
                                    uiStringResponse.data.zh.machineModelName,
                                    uiStringResponse.data.zh.modelNumber,
                                    uiStringResponse.data.zh.myOrderList,
                                    uiStringResponse.data.zh.myOrders,
                                    uiStringResponse.data.zh.name,
                                    uiStringResponse.data.zh.new,
                                    uiStringResponse.data.zh.newPassword,
                                    uiStringResponse.data.zh.no,
                                    uiStringResponse.data.zh.noOrder,
                                    uiStringResponse.data.zh.oldPassword,
                                    uiStringResponse.data.zh.orderId,
                                    uiStringResponse.data.zh.orderItemTitle,
                                    uiStringResponse.data.zh.password,
                                    uiStringResponse.data.zh.paymentMethod,
                                    uiStringResponse.data.zh.personalDetails,
                                    uiStringResponse.data.zh.phone,
                                    uiStringResponse.data.zh.plsEnterOtp,
                                    uiStringResponse.data.zh.price,
                                    uiStringResponse.data.zh.productNo,
                                    uiStringResponse.data.zh.profile,
                                    uiStringResponse.data.zh.quantity,
                                    uiStringResponse.data.zh.registerHere,
                                    uiStringResponse.data.zh.registerTitle,
                                    uiStringResponse.data.zh.remark,
                                    uiStringResponse.data.zh.removeAll,
                                    uiStringResponse.data.zh.requestNewOtp,
                                    uiStringResponse.data.zh.resetPassword,
                                    uiStringResponse.data.zh.search,
                                    uiStringResponse.data.zh.serialNo,
                                    uiStringResponse.data.zh.service,
                                    uiStringResponse.data.zh.serviceDetailTitle,
                                    uiStringResponse.data.zh.serviceId,
                                    uiStringResponse.data.zh.serviceList,
                                    uiStringResponse.data.zh.serviceRequest,
                                    uiStringResponse.data.zh.shippingAddress,
                                    uiStringResponse.data.zh.showDetail,
                                    uiStringResponse.data.zh.status,
                                    uiStringResponse.data.zh.subTotal,
                                    uiStringResponse.data.zh.submit,
                                    uiStringResponse.data.zh.termsAndConditions,
                                    uiStringResponse.data.zh.topCategories,
                                    uiStringResponse.data.zh.total,
                                    uiStringResponse.data.zh.update,
                                    uiStringResponse.data.zh.updateProfile,
                                    uiStringResponse.data.zh.verificationOtpTitle,
                                    uiStringResponse.data.zh.verify,
                                    uiStringResponse.data.zh.version,
                                    uiStringResponse.data.zh.viewAll,
                                    uiStringResponse.data.zh.yes,
                                    uiStringResponse.data.zh.yourCartSummery
                                )
                            )

                        }
                    }

                }
            }else {
                // Reached when the table holds fewer than three rows, for example on first use
                // when it is empty. This line only writes a message to standard output.
                System.out.println("It is Insert ....")
                // Clearing first means the table ends with exactly the three rows inserted below.
                // For example, a single leftover row is not left in front of them, where it would
                // shift the positions updateUI reads.
                db.uiStringDao().deleteAll()
                // The inserts run in the order en, mm, zh within one coroutine. That sequence
                // fixes the row order that the update path and updateUI later rely on by index.
                for(x in 0..2){
                    when(x) {
                        0 -> {
                            // Every new row is built with id 0. How the database turns that into a
                            // stored id depends on the UIStringData entity. This method only
                            // relies on the three rows coming back in insert order.
                            db.uiStringDao().addUIString(
                                UIStringData(
                                    0,
                                    uiStringResponse.data.en.aboutUs,
                                    uiStringResponse.data.en.addToCart,
                                    uiStringResponse.data.en.agreeTerms,
                                    uiStringResponse.data.en.amount,
                                    uiStringResponse.data.en.apply,
                                    uiStringResponse.data.en.brand,
                                    uiStringResponse.data.en.cart,
                                    uiStringResponse.data.en.category,
                                    uiStringResponse.data.en.changePassword,
                                    uiStringResponse.data.en.checkout,
                                    uiStringResponse.data.en.closeApp,
                                    uiStringResponse.data.en.comment,
                                    uiStringResponse.data.en.complaint,
                                    uiStringResponse.data.en.condition,
                                    uiStringResponse.data.en.confirmPassword,
                                    uiStringResponse.data.en.continueX,
                                    uiStringResponse.data.en.continueCta,
                                    uiStringResponse.data.en.coupon,
                                    uiStringResponse.data.en.date,
                                    uiStringResponse.data.en.deliverMethod,
                                    uiStringResponse.data.en.details,
                                    uiStringResponse.data.en.discountProducts,
                                    uiStringResponse.data.en.emailAddress,
                                    uiStringResponse.data.en.enterPhone,
                                    uiStringResponse.data.en.enterPhoneAssocia,
                                    uiStringResponse.data.en.errorCode,
                                    uiStringResponse.data.en.errorCodeMessage,
                                    uiStringResponse.data.en.exit,
                                    uiStringResponse.data.en.featuredProducts,
                                    uiStringResponse.data.en.forceUpdate,
                                    uiStringResponse.data.en.forgotPassword,
                                    uiStringResponse.data.en.forgotPasswordTitle,
                                    uiStringResponse.data.en.fullName,
                                    uiStringResponse.data.en.goToPlayStore,
                                    uiStringResponse.data.en.haveAccLoginHere,
                                    uiStringResponse.data.en.home,
                                    uiStringResponse.data.en.items,
                                    uiStringResponse.data.en.login,
                                    uiStringResponse.data.en.logout,
                                    uiStringResponse.data.en.machineModelName,
                                    uiStringResponse.data.en.modelNumber,
                                    uiStringResponse.data.en.myOrderList,
                                    uiStringResponse.data.en.myOrders,
                                    uiStringResponse.data.en.name,
                                    uiStringResponse.data.en.new,
                                    uiStringResponse.data.en.newPassword,
                                    uiStringResponse.data.en.no,
                                    uiStringResponse.data.en.noOrder,
                                    uiStringResponse.data.en.oldPassword,
                                    uiStringResponse.data.en.orderId,
                                    uiStringResponse.data.en.orderItemTitle,
                                    uiStringResponse.data.en.password,
                                    uiStringResponse.data.en.paymentMethod,
                                    uiStringResponse.data.en.personalDetails,
                                    uiStringResponse.data.en.phone,
                                    uiStringResponse.data.en.plsEnterOtp,
                                    uiStringResponse.data.en.price,
                                    uiStringResponse.data.en.productNo,
                                    uiStringResponse.data.en.profile,
                                    uiStringResponse.data.en.quantity,
                                    uiStringResponse.data.en.registerHere,
                                    uiStringResponse.data.en.registerTitle,
                                    uiStringResponse.data.en.remark,
                                    uiStringResponse.data.en.removeAll,
                                    uiStringResponse.data.en.requestNewOtp,
                                    uiStringResponse.data.en.resetPassword,
                                    uiStringResponse.data.en.search,
                                    uiStringResponse.data.en.serialNo,
                                    uiStringResponse.data.en.service,
                                    uiStringResponse.data.en.serviceDetailTitle,
                                    uiStringResponse.data.en.serviceId,
                                    uiStringResponse.data.en.serviceList,
                                    uiStringResponse.data.en.serviceRequest,
                                    uiStringResponse.data.en.shippingAddress,
                                    uiStringResponse.data.en.showDetail,
                                    uiStringResponse.data.en.status,
                                    uiStringResponse.data.en.subTotal,
                                    uiStringResponse.data.en.submit,
                                    uiStringResponse.data.en.termsAndConditions,
                                    uiStringResponse.data.en.topCategories,
                                    uiStringResponse.data.en.total,
                                    uiStringResponse.data.en.update,
                                    uiStringResponse.data.en.updateProfile,
                                    uiStringResponse.data.en.verificationOtpTitle,
                                    uiStringResponse.data.en.verify,
                                    uiStringResponse.data.en.version,
                                    uiStringResponse.data.en.viewAll,
                                    uiStringResponse.data.en.yes,
                                    uiStringResponse.data.en.yourCartSummery
                                )
                            )
                        }
                        // Second insert, the mm block, which becomes the row that updateUI reads
                        // at index 1.
                        1 -> {
                            db.uiStringDao().addUIString(
                                UIStringData(
                                    0,
                                    uiStringResponse.data.mm.aboutUs,
                                    uiStringResponse.data.mm.addToCart,
                                    uiStringResponse.data.mm.agreeTerms,
                                    uiStringResponse.data.mm.amount,
                                    uiStringResponse.data.mm.apply,
                                    uiStringResponse.data.mm.brand,
                                    uiStringResponse.data.mm.cart,
                                    uiStringResponse.data.mm.category,
                                    uiStringResponse.data.mm.changePassword,
                                    uiStringResponse.data.mm.checkout,
                                    uiStringResponse.data.mm.closeApp,
                                    uiStringResponse.data.mm.comment,
                                    uiStringResponse.data.mm.complaint,
                                    uiStringResponse.data.mm.condition,
                                    uiStringResponse.data.mm.confirmPassword,
                                    uiStringResponse.data.mm.continueX,
                                    uiStringResponse.data.mm.continueCta,
                                    uiStringResponse.data.mm.coupon,
                                    uiStringResponse.data.mm.date,
                                    uiStringResponse.data.mm.deliverMethod,
                                    uiStringResponse.data.mm.details,
                                    uiStringResponse.data.mm.discountProducts,
                                    uiStringResponse.data.mm.emailAddress,
                                    uiStringResponse.data.mm.enterPhone,
                                    uiStringResponse.data.mm.enterPhoneAssocia,
                                    uiStringResponse.data.mm.errorCode,
                                    uiStringResponse.data.mm.errorCodeMessage,
                                    uiStringResponse.data.mm.exit,
                                    uiStringResponse.data.mm.featuredProducts,
                                    uiStringResponse.data.mm.forceUpdate,
                                    uiStringResponse.data.mm.forgotPassword,
                                    uiStringResponse.data.mm.forgotPasswordTitle,
                                    uiStringResponse.data.mm.fullName,
                                    uiStringResponse.data.mm.goToPlayStore,
                                    uiStringResponse.data.mm.haveAccLoginHere,
                                    uiStringResponse.data.mm.home,
                                    uiStringResponse.data.mm.items,
                                    uiStringResponse.data.mm.login,
                                    uiStringResponse.data.mm.logout,
                                    uiStringResponse.data.mm.machineModelName,
                                    uiStringResponse.data.mm.modelNumber,
                                    uiStringResponse.data.mm.myOrderList,
                                    uiStringResponse.data.mm.myOrders,
                                    uiStringResponse.data.mm.name,
                                    uiStringResponse.data.mm.new,
                                    uiStringResponse.data.mm.newPassword,
                                    uiStringResponse.data.mm.no,
                                    uiStringResponse.data.mm.noOrder,
                                    uiStringResponse.data.mm.oldPassword,
                                    uiStringResponse.data.mm.orderId,
                                    uiStringResponse.data.mm.orderItemTitle,
                                    uiStringResponse.data.mm.password,
                                    uiStringResponse.data.mm.paymentMethod,
                                    uiStringResponse.data.mm.personalDetails,
                                    uiStringResponse.data.mm.phone,
                                    uiStringResponse.data.mm.plsEnterOtp,
                                    uiStringResponse.data.mm.price,
                                    uiStringResponse.data.mm.productNo,
                                    uiStringResponse.data.mm.profile,
                                    uiStringResponse.data.mm.quantity,
                                    uiStringResponse.data.mm.registerHere,
                                    uiStringResponse.data.mm.registerTitle,
                                    uiStringResponse.data.mm.remark,
                                    uiStringResponse.data.mm.removeAll,
                                    uiStringResponse.data.mm.requestNewOtp,
                                    uiStringResponse.data.mm.resetPassword,
                                    uiStringResponse.data.mm.search,
                                    uiStringResponse.data.mm.serialNo,
                                    uiStringResponse.data.mm.service,
                                    uiStringResponse.data.mm.serviceDetailTitle,
                                    uiStringResponse.data.mm.serviceId,
                                    uiStringResponse.data.mm.serviceList,
                                    uiStringResponse.data.mm.serviceRequest,
                                    uiStringResponse.data.mm.shippingAddress,
                                    uiStringResponse.data.mm.showDetail,
                                    uiStringResponse.data.mm.status,
                                    uiStringResponse.data.mm.subTotal,
                                    uiStringResponse.data.mm.submit,
                                    uiStringResponse.data.mm.termsAndConditions,
                                    uiStringResponse.data.mm.topCategories,
                                    uiStringResponse.data.mm.total,
                                    uiStringResponse.data.mm.update,
                                    uiStringResponse.data.mm.updateProfile,
                                    uiStringResponse.data.mm.verificationOtpTitle,
                                    uiStringResponse.data.mm.verify,
                                    uiStringResponse.data.mm.version,
                                    uiStringResponse.data.mm.viewAll,
                                    uiStringResponse.data.mm.yes,
                                    uiStringResponse.data.mm.yourCartSummery
                                )
                            )
                        }
                        else -> {
                            // Third insert, the zh block, read at index 2 by updateUI for any code
                            // other than en or mm.
                            db.uiStringDao().addUIString(
                                UIStringData(
                                    0,
                                    uiStringResponse.data.zh.aboutUs,
                                    uiStringResponse.data.zh.addToCart,
                                    uiStringResponse.data.zh.agreeTerms,
                                    uiStringResponse.data.zh.amount,
                                    uiStringResponse.data.zh.apply,
                                    uiStringResponse.data.zh.brand,
                                    uiStringResponse.data.zh.cart,
                                    uiStringResponse.data.zh.category,
                                    uiStringResponse.data.zh.changePassword,
                                    uiStringResponse.data.zh.checkout,
                                    uiStringResponse.data.zh.closeApp,
                                    uiStringResponse.data.zh.comment,
                                    uiStringResponse.data.zh.complaint,
                                    uiStringResponse.data.zh.condition,
                                    uiStringResponse.data.zh.confirmPassword,
                                    uiStringResponse.data.zh.continueX,
                                    uiStringResponse.data.zh.continueCta,
                                    uiStringResponse.data.zh.coupon,
                                    uiStringResponse.data.zh.date,
                                    uiStringResponse.data.zh.deliverMethod,
                                    uiStringResponse.data.zh.details,
                                    uiStringResponse.data.zh.discountProducts,
                                    uiStringResponse.data.zh.emailAddress,
                                    uiStringResponse.data.zh.enterPhone,
                                    uiStringResponse.data.zh.enterPhoneAssocia,
                                    uiStringResponse.data.zh.errorCode,
                                    uiStringResponse.data.zh.errorCodeMessage,
                                    uiStringResponse.data.zh.exit,
                                    uiStringResponse.data.zh.featuredProducts,
                                    uiStringResponse.data.zh.forceUpdate,
                                    uiStringResponse.data.zh.forgotPassword,
                                    uiStringResponse.data.zh.forgotPasswordTitle,
                                    uiStringResponse.data.zh.fullName,
                                    uiStringResponse.data.zh.goToPlayStore,
                                    uiStringResponse.data.zh.haveAccLoginHere,
                                    uiStringResponse.data.zh.home,
                                    uiStringResponse.data.zh.items,
                                    uiStringResponse.data.zh.login,
                                    uiStringResponse.data.zh.logout,
                                    uiStringResponse.data.zh.machineModelName,
                                    uiStringResponse.data.zh.modelNumber,
                                    uiStringResponse.data.zh.myOrderList,
                                    uiStringResponse.data.zh.myOrders,
                                    uiStringResponse.data.zh.name,
                                    uiStringResponse.data.zh.new,
                                    uiStringResponse.data.zh.newPassword,
                                    uiStringResponse.data.zh.no,
                                    uiStringResponse.data.zh.noOrder,
                                    uiStringResponse.data.zh.oldPassword,
                                    uiStringResponse.data.zh.orderId,
                                    uiStringResponse.data.zh.orderItemTitle,
                                    uiStringResponse.data.zh.password,
                                    uiStringResponse.data.zh.paymentMethod,
                                    uiStringResponse.data.zh.personalDetails,
                                    uiStringResponse.data.zh.phone,
                                    uiStringResponse.data.zh.plsEnterOtp,
                                    uiStringResponse.data.zh.price,
                                    uiStringResponse.data.zh.productNo,
                                    uiStringResponse.data.zh.profile,
                                    uiStringResponse.data.zh.quantity,
                                    uiStringResponse.data.zh.registerHere,
                                    uiStringResponse.data.zh.registerTitle,
                                    uiStringResponse.data.zh.remark,
                                    uiStringResponse.data.zh.removeAll,
                                    uiStringResponse.data.zh.requestNewOtp,
                                    uiStringResponse.data.zh.resetPassword,
                                    uiStringResponse.data.zh.search,
                                    uiStringResponse.data.zh.serialNo,
                                    uiStringResponse.data.zh.service,
                                    uiStringResponse.data.zh.serviceDetailTitle,
                                    uiStringResponse.data.zh.serviceId,
                                    uiStringResponse.data.zh.serviceList,
                                    uiStringResponse.data.zh.serviceRequest,
                                    uiStringResponse.data.zh.shippingAddress,
                                    uiStringResponse.data.zh.showDetail,
                                    uiStringResponse.data.zh.status,
                                    uiStringResponse.data.zh.subTotal,
                                    uiStringResponse.data.zh.submit,
                                    uiStringResponse.data.zh.termsAndConditions,
                                    uiStringResponse.data.zh.topCategories,
                                    uiStringResponse.data.zh.total,
                                    uiStringResponse.data.zh.update,
                                    uiStringResponse.data.zh.updateProfile,
                                    uiStringResponse.data.zh.verificationOtpTitle,
                                    uiStringResponse.data.zh.verify,
                                    uiStringResponse.data.zh.version,
                                    uiStringResponse.data.zh.viewAll,
                                    uiStringResponse.data.zh.yes,
                                    uiStringResponse.data.zh.yourCartSummery
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the stored strings into the toolbar title, the info text, the request-new-code label
     * and the verify button. It picks the row by the language code read in onCreate. It runs in
     * lifecycleScope on the main thread, so the coroutine is cancelled when the activity is
     * destroyed.
     */
    fun updateUI(){
        lifecycleScope.launch(Dispatchers.Main) {
            // Needs at least three rows. With fewer, the row index used below throws an
            // IndexOutOfBoundsException inside the coroutine.
            val resultUI = db.uiStringDao().getUIString()
            // The code is compared as exact text: en selects row 0 and mm selects row 1. Any other
            // text, including "null", goes to row 2.
            if(l_code == "en") {
                // Fields are read from the row at position 0, the row saveUIStringData writes from
                // the en block.
                toolbar_text_votp.text = resultUI[0].verificationOtpTitle
                tv_votp_info.text = resultUI[0].plsEnterOtp
                tv_req_new_otp.text = resultUI[0].requestNewOtp
                btn_verify.text = resultUI[0].verify
            }else if(l_code == "mm") {
                // Position 1 matches the mm block written second by saveUIStringData.
                toolbar_text_votp.text = resultUI[1].verificationOtpTitle
                tv_votp_info.text = resultUI[1].plsEnterOtp
                tv_req_new_otp.text = resultUI[1].requestNewOtp
                btn_verify.text = resultUI[1].verify
            }else{
                // The fallback row for every other language code, written third from the zh block.
                toolbar_text_votp.text = resultUI[2].verificationOtpTitle
                tv_votp_info.text = resultUI[2].plsEnterOtp
                tv_req_new_otp.text = resultUI[2].requestNewOtp
                btn_verify.text = resultUI[2].verify
            }
        }
    }

    /**
     * Handles the answer to getUIString. On success it starts the local write and the version
     * check together. On failure it only shows the message, so the user stays on this screen with
     * the token already saved in preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUIStringResponse(event: CheckVersionEvent.GETUIString) {
        val response = event.response
        if (response.success) {
            // Returns straight away because the write runs on an IO coroutine. The version check
            // on the next line does not wait for the strings to be stored.
            saveUIStringData(response)
            // Uses the token kept by getUIString, because this event carries only the string data.
            checkVersion(updateToken)
        } else {
            showMessage(response.message)
        }
    }

    /**
     * Handles the answer to the code check. It hides the overlay in both cases, and on success it
     * immediately starts account registration with the same stored details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyOtp(event : RegisterEvent.VerifyOTP){
        hideProgressBar()
        val response = event.response
        if(response.success) {
            showMessage(response.message)
            // Registration is sent only after the code is accepted. Its answer arrives in
            // accountRegister.
            registerViewModel?.accountRegister(fullName, ph_No, passWord)
        }else{
            // On failure the countdown keeps running, so the user can type a different code or
            // wait for the retry button.
            showMessage(response.message)
        }
    }

    /**
     * Handles the registration answer. It stores the token, name and phone through
     * PreferenceUtils, then starts the UI string download with that token. On failure it shows the
     * error field, not the message field used elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun accountRegister(event: RegisterEvent.AccountRegister) {
        val response = event.response
        if (response.success) {
            // The safe calls skip the writes silently if getObjInstance() returns null. The token
            // is passed on directly below either way, so the chain does not depend on this write.
            PreferenceUtils.getObjInstance()?.token = response.data.token
            PreferenceUtils.getObjInstance()?.fullName = response.data.user.name
            PreferenceUtils.getObjInstance()?.phoneNum = response.data.user.phone
            // Starts the next step of the chain. The progress overlay is not touched here, so it
            // is not shown again during this request.
            getUIString(response.data.token)
        } else
            showMessage(response.error)
    }

    /**
     * Handles the answer to the retry request. It hides the overlay, and on success it starts a
     * fresh 60-second countdown, which hides retry and shows verify again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun registerOTP(event: RegisterEvent.RegisterOTP){
        hideProgressBar()
        val response = event.response
        if(response.success){
            showMessage(response.message)
            // Only a successful resend restarts the countdown. After a failure, retry stays
            // visible and can be pressed again.
            startTimer()
        }else{
            showMessage(response.message)
        }
    }

    /**
     * Handles the last answer in the chain. It compares the store version with the installed
     * version and opens either the update screen or the main screen, then closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCheckVersion(event : CheckVersionEvent.CheckVersion) {
        // The installed version is a fixed string here, not read from the package. It is the
        // second argument passed to isNewer below.
        val versionName = "1.3"
        val response = event.response
        if(response.success) {
            // Only the first entry of the data list is used. An empty list throws an
            // IndexOutOfBoundsException here, on the main thread.
            val storeVersion = response.data[0].value
            // Opens AppUpdateActivity when isNewer returns true for these two values; otherwise it
            // opens MainActivity. Both paths finish this activity, so back navigation does not
            // return to the code screen.
            if(AppUpdateActivity.isNewer(storeVersion, versionName)){
                startActivity(AppUpdateActivity.getIntent())
                // Sets the animation style on this window's attributes right after starting the
                // next activity and before finishing this one.
                window.attributes.windowAnimations = R.style.Flip
                finish()
            }else {
                startActivity(MainActivity.getIntent())
                window.attributes.windowAnimations = R.style.Flip
                finish()
            }
        } else {
            // On failure nothing is opened and this screen stays, with the account already
            // registered and its token stored.
            showMessage(response.message)
        }
    }

    /**
     * Starts a 60-second countdown that ticks once per second. It stores the timer in cTimer and
     * shows verify while hiding retry. Each time it runs, cTimer is replaced, so only the latest
     * timer can be cancelled in onDestroy.
     */
    private fun startTimer() {
        // The Int length is widened to Long for the timer. The 1000 ms interval sets how often
        // onTick updates the label.
        cTimer = object : CountDownTimer(START_TIME_IN_MILIS.toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // The Long remaining time fits in an Int because it never exceeds the starting
                    // 60000.
                    mTimeLeftInMillis = millisUntilFinished.toInt()
                    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(mTimeLeftInMillis.toLong())
                    // Whole seconds are shown after "0." and before "s". For example, 42000 ms
                    // left gives 42 seconds and the text 0.42s, and 5000 ms left gives 0.5s.
                    tv_period_time.text = "0." + seconds + "s"
                }

                // When the countdown ends, verify is hidden and retry is shown, so a new code can
                // be requested but the old one can no longer be submitted from this button.
                override fun onFinish() {
                    btn_retry.visibility = View.VISIBLE
                    btn_verify.visibility = View.INVISIBLE
                }
            }.start()

        // The visibility is set right after start(), before any tick, so a restarted countdown
        // immediately hides retry and shows verify again.
        btn_retry.visibility = View.INVISIBLE
        btn_verify.visibility = View.VISIBLE
    }

    /**
     * Registers on the bus each time the screen comes to the front. Because unregistering happens
     * only in onDestroy, events are still received while the screen is paused or stopped.
     */
    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    /**
     * The check matters because onResume runs many times, and registering the same subscriber
     * twice on EventBus throws an exception.
     */
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Stops the countdown so that onTick and onFinish do not touch views of a destroyed activity.
     * It then drops a sticky RegisterEvent, if any, and unregisters from the bus.
     */
    override fun onDestroy() {
        super.onDestroy()
        cTimer?.cancel()
        // EventBus stores sticky events by their exact class, so this lookup finds only an event
        // posted with type RegisterEvent itself. Events posted as one of its nested types, such as
        // VerifyOTP, are stored under their own class.
        val stickyEvent = EventBus.getDefault().getStickyEvent(RegisterEvent::class.java)
        if (stickyEvent != null)
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        // After this, answers still in flight are no longer delivered to this activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Uses the application context, so the toast is not tied to this activity and can still show
     * after it finishes. A null message is passed through unchanged to Toast.
     */
    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows both the overlay container and the spinner. hideProgressBar reverses both.
     */
    override fun showProgressBar() {
        ll_loding_view.visibility = View.VISIBLE
        verify_progress.visibility = View.VISIBLE
    }

    /**
     * Uses INVISIBLE, not GONE, so both views keep their place in the layout while hidden.
     */
    override fun hideProgressBar() {
        ll_loding_view.visibility = View.INVISIBLE
        verify_progress.visibility = View.INVISIBLE
    }

    /**
     * Keys under which a caller passes the sign-up details. onCreate reads the same three keys, so
     * a change to a key must be made here only, where both sides take it from.
     */
    companion object {
        const val NAME = "name_key"
        const val PHONE = "phone_key"
        const val PASSWORD = "password_key"
        /**
         * Builds the launch intent with the application context and puts the three values under
         * the keys above. The caller passes the result to startActivity; VerifyOTPActivity never
         * reads the caller's context.
         */
        fun getIntent(name: String, phone: String, password: String) =
            Intent(GMMApp.instance, VerifyOTPActivity::class.java).apply {
                putExtra(NAME, name)
                putExtra(PHONE, phone)
                putExtra(PASSWORD, password)
            }
    }

}
