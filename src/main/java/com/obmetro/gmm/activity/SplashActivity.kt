/*
 * Runs the launch screen, which checks for a network connection and then chooses where the app
 * goes next: the login screen, the main screen or the update screen. onCreate calls
 * isNetworkAvailable, which calls skipGO when a cellular, Wi-Fi or Ethernet link (or a connected
 * network on older Android) is found. With a saved token, skipGO asks the view model for UI
 * strings. The string handler stores them in the database and then asks for a version check, and
 * the version handler picks the next activity. Results arrive only through the EventBus
 * subscribers, registered in onResume and unregistered in onDestroy. The token, the handler and
 * the view model field are shared by these steps, and the retry button restarts the whole chain.
 */
package com.obmetro.gmm.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProviders

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.UIStringResponse
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.room.UIStringData
import com.obmetro.gmm.data.viewmodel.CheckVersionViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.CheckVersionEvent
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements BaseDelegate's onClick, showMessage, showProgressBar and hideProgressBar. Only
 * showMessage does any work; the other three are left empty.
 */
class SplashActivity : BaseActivity(),BaseDelegate {

    /**
     * Stays null until the first request. Both getUIString and checkVersion assign it again
     * through ViewModelProviders.of(this), which returns the same instance for this activity, so
     * the second assignment does not create a new model.
     */
    private var checkVersionViewModel : CheckVersionViewModel? = null
    /**
     * Filled once in onCreate and read by skipGO and both request methods. An empty value sends
     * the user to login, and any other value is sent as a Bearer credential.
     */
    private var token : String = ""
    /**
     * Bound to the main looper so the delayed navigation lambdas run on the UI thread. onDestroy
     * clears every callback posted here, so a pending 2000 ms navigation cannot start another
     * activity after this one is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Created on first access, which happens inside the IO coroutine in saveUIStringData. The
     * database object is therefore only built when a successful UI string response arrives.
     */
    val db: UIStringDB by lazy {
        UIStringDB(this)
    }

    /**
     * Sets the layout, forces the light theme and reads the token, then starts the network check
     * at once. Because btnRetry is set up after the check runs, the retry listener does not exist
     * yet while isNetworkAvailable shows the button. The listener is attached before any click can
     * reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of btnRetry, because the synthetic view accessors look the
        // views up in this layout.
        setContentView(R.layout.activity_splash)
        // MODE_NIGHT_NO makes the app use the light theme whatever the system setting is. This
        // setting applies to the whole app, not just this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // If getObjInstance() returns null, the safe call gives null and toString() turns it into
        // the text "null". That text is not empty, so skipGO takes the getUIString path rather
        // than the login path.
        token = PreferenceUtils.getObjInstance()?.token.toString()
        // The Boolean result is ignored. The call matters for its side effects: it either starts
        // skipGO or shows the retry button and a toast.
        isNetworkAvailable(this)
        // Retry is the only way back into the flow after any failure, whether that is no network,
        // an unsuccessful response or an error event.
        btnRetry.setOnClickListener{
            // Hidden before recreate() so the button does not stay visible. The new instance only
            // shows it again if a step fails once more.
            btnRetry.visibility = View.INVISIBLE
            // recreate() destroys this instance and builds a new one. onDestroy clears the handler
            // and unregisters from EventBus, and the new onCreate reruns the network check and the
            // requests from the start.
            recreate()
        }
    }

    /**
     * Left empty. The retry button's click is handled by the lambda set in onCreate instead.
     */
    override fun onClick(view: View) {

    }

    /**
     * Second request of the chain. It is only called from getUIStringResponse after a successful
     * string response. The answer comes back through the EventBus subscribers below, not through a
     * return value.
     */
    private fun checkVersion(){
        checkVersionViewModel = ViewModelProviders.of(this).get(CheckVersionViewModel::class.java)
        // The base URL is passed again on every request. getUIString passes the same value, so the
        // order of the two calls does not change the endpoint root.
        checkVersionViewModel?.init("https://shop.example/")
        // The token is sent as "Bearer " plus the stored value. With the "null" text case
        // described above, the header would read "Bearer null".
        checkVersionViewModel?.getCheckVersion("Bearer "+ token)
    }

    /**
     * First request of the chain. skipGO only reaches it when the token is not empty, and a
     * successful answer leads on to checkVersion.
     */
    private fun getUIString(){
        // Fetches the activity-scoped view model, because this is the first place it is used when
        // the flow starts.
        checkVersionViewModel = ViewModelProviders.of(this).get(CheckVersionViewModel::class.java)
        checkVersionViewModel?.init("https://shop.example/")
        // Uses the same Bearer header form as checkVersion.
        checkVersionViewModel?.getUIString("Bearer "+ token)

    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch btnRetry and show a
     * toast directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUIStringResponse(response: CheckVersionEvent.GETUIString){
        // Only the success flag decides the branch. A successful response moves the flow forward,
        // and anything else stops it at the retry button.
        if (response.response.success){
            // saveUIStringData only launches a coroutine and returns straight away. The next line
            // therefore starts the version check while the database writes may still be running.
            saveUIStringData(response.response)
            // Starting checkVersion here means it never runs without an earlier successful UI
            // string response in this activity's flow.
            checkVersion()
        } else {
            // The flow stops here until the user taps retry, which recreates the activity.
            btnRetry.visibility = View.VISIBLE
            // Shows the server's message from the failed response as a short toast.
            showMessage(response.response.message)
        }
    }

    // Stores one row per language: 0 = en, 1 = mm, 2 = zh
    private fun saveUIStringData(uiStringResponse: UIStringResponse) {
        // A new CoroutineScope is not tied to this activity, so the writes keep running even if
        // navigation finishes the activity first. Dispatchers.IO keeps all DAO calls off the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            // All stored rows are read first. Their count chooses between updating the existing
            // rows and rebuilding the table.
            val resultUI=db.uiStringDao().getUIString()
            // True for three or more rows. Only indexes 0 to 2 are rewritten, so with five rows
            // the last two keep their old values. Which stored row gets which language depends on
            // the order getUIString returns them in.
            if (resultUI.size > 2){
                // A log line to standard output marking the update path.
                println("It is Update ...")
                // The range 0..2 is inclusive, giving three passes. The when below picks en for 0,
                // mm for 1 and zh for everything else, which can only be 2.
                for (loop in 0..2) {
                    when (loop) {
                        // Reuses the id of the first row read, so that row's id stays the same
                        // while its text is replaced with the en values. For example, if the rows
                        // have ids 7, 8 and 9, row 7 gets en.
                        0 -> db.uiStringDao().updateUIString(
                            UIStringData(
                                resultUI[loop].id,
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
                        // Same shape as the en case, but takes the second row's id and the mm
                        // values. The argument order must match the UIStringData constructor field
                        // by field, so a field added there must be added at the same position in
                        // all six calls.
                        1 -> db.uiStringDao().updateUIString(
                            UIStringData(
                                resultUI[loop].id,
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
                        else -> db.uiStringDao().updateUIString(
                            UIStringData(
                                resultUI[loop].id,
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
            }else{
                // Reached when fewer than three rows exist, including an empty table on first
                // launch.
                System.out.println("It is Insert ....")
                // Clears any partial set first. For example, if only one row was left, it is
                // removed so the table ends with exactly the three rows inserted below rather than
                // four.
                db.uiStringDao().deleteAll()
                // Inserts in the order en, mm, zh. Code that reads the rows back by position
                // relies on this order.
                for (loop in 0..2) {
                    when (loop) {
                        // Every insert passes 0 as the id, while the update path reuses stored
                        // ids. What id each new row ends up with depends on how the entity and
                        // addUIString treat 0.
                        0 -> db.uiStringDao().addUIString(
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
                        // Second insert, carrying the mm values with the same 0 id and the same
                        // argument order as the en insert above.
                        1 -> db.uiStringDao().addUIString(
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
                        else -> db.uiStringDao().addUIString(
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

    /**
     * Last step of the chain, run on the main thread. It either shows the retry button or moves on
     * to the update or main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCheckVersion(response: CheckVersionEvent.CheckVersion){
        // The version is written in the code rather than read from the installed package. Any
        // release must change this text for the comparison to stay correct.
        val versionName = "1.3"
        // Prints the version being compared to standard output.
        println("App Version Name = "+versionName)
        if (response.response.success){
            // Takes the value of the first entry only, so an empty data list makes this index
            // throw.
            val storeVersion = response.response.data[0].value
            // AppUpdateActivity.isNewer gets the store value first and the local value second.
            // When it returns true, the update screen opens at once with no splash delay.
            if (AppUpdateActivity.isNewer(storeVersion, versionName)){
                // The intent comes from AppUpdateActivity's own factory, not from a constructor
                // with this activity as the context.
                val intent = AppUpdateActivity.getIntent()
                startActivity(intent)
                // Sets this window's animation style to R.style.Flip just before finish().
                window.attributes.windowAnimations = R.style.Flip
                // Finishing removes the splash from the back stack, so pressing back does not
                // return to it.
                finish()
            }else
                handler.postDelayed({
                    // Runs only if the activity still exists when the delay ends.
                    val intent = MainActivity.getIntent()
                    startActivity(intent)
                    window.attributes.windowAnimations = R.style.Flip
                    // Finishes the splash after starting MainActivity, for the same back-stack
                    // reason as the update branch.
                    finish()
                }, 2000)
        } else {
            // A failed version response leaves the user at the retry button, as a failed UI string
            // response does.
            btnRetry.visibility = View.VISIBLE
            // Shows the server's message from the failed version response.
            showMessage(response.response.message)
        }
    }

    /**
     * Handles CheckVersionEvent.ErrorEvent, the only error subscriber here, whichever request
     * produced it. Both requests end at the retry button when it fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCheckVersionError(errorResponse: CheckVersionEvent.ErrorEvent){
        // Makes retry available, because no further request is made after an error.
        btnRetry.visibility = View.VISIBLE
        // The error text is shown as it arrives, with no prefix added.
        showMessage(errorResponse.errorMessage)
    }

    /**
     * Splits on the token. A non-empty token starts the string and version requests. An empty
     * token goes to login after 2000 ms without calling the network.
     */
    private fun skipGO() {
        // Compares against the empty string only, so any stored text, including "null", counts as
        // a token.
        if (token != "")
            // Starts the two-step chain; getUIStringResponse continues it.
            getUIString()
        else
            handler.postDelayed({
                val intent = LoginActivity.getIntent()
                startActivity(intent)
                window.attributes.windowAnimations = R.style.Flip
                // Finishing keeps the splash out of the back stack behind the login screen.
                finish()
            }, 2000)
    }

    /**
     * Returns whether a usable network was found, and also acts on it. On success it calls skipGO
     * before returning true. On failure it shows retry and a toast before returning false.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context returns false before the retry button or toast is shown. onCreate always
        // passes this, so that case does not arise from this class.
        if (context == null) return false
        // CONNECTIVITY_SERVICE resolves through Context, which this activity inherits.
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // From Android Q upward it checks the active network's capabilities. Below that it uses
        // the older activeNetworkInfo check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // activeNetwork is null when nothing is connected. The capabilities are then null too,
            // so the code falls through to the failure lines.
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                // Only cellular, Wi-Fi and Ethernet count. An active network whose capabilities
                // have none of these transports leads to the retry button even though a network
                // exists.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    skipGO()
                    // Each accepted transport calls skipGO once and returns, so the flow starts at
                    // most once per check.
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    skipGO()
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    skipGO()
                    return true
                }
            }
        } else {
            // Used before Android Q. Here a non-null, connected NetworkInfo is enough, whatever
            // the transport.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                skipGO()
                // Returns straight after starting the flow, so the failure lines below are
                // skipped.
                return true
            }
        }
        // Reached whenever no accepted network was found on either branch.
        btnRetry.visibility = View.VISIBLE
        // The text is fixed here rather than coming from a server response.
        showMessage("Connection Fail!. Retry Connection")
        // Returned after the retry button and toast are already shown.
        return false
    }

    /**
     * Registration happens here, not in onCreate, so it follows the requests that onCreate already
     * sent.
     */
    override fun onResume() {
        super.onResume()
        // onResume can run many times, for example after returning from another app, so
        // registration goes through a guard.
        checkEventBusRegistration()
    }

    /**
     * EventBus throws if the same subscriber registers twice, so it registers only when not
     * already registered.
     */
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Cleans up in a fixed order: pending navigation first, then stored sticky events, then the
     * EventBus subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every callback and message on this handler, including any pending
        // 2000 ms navigation to the main or login screen.
        handler.removeCallbacksAndMessages(null)
        // Looks up any sticky RegisterEvent and CheckVersionEvent so they can be cleared before
        // the subscriber goes away.
        val registerEvent = EventBus.getDefault().getStickyEvent(RegisterEvent::class.java)
        val checkVersionEvent = EventBus.getDefault().getStickyEvent(CheckVersionEvent::class.java)
        // At least one of the two sticky events is present; each one found is removed separately
        // below.
        if (registerEvent!= null || checkVersionEvent!= null){
            if (registerEvent != null) EventBus.getDefault().removeStickyEvent(registerEvent)
            // Removing the stored instance means a later subscriber does not receive this old
            // version event again.
            if (checkVersionEvent != null) EventBus.getDefault().removeStickyEvent(checkVersionEvent)
        }
        // Called on every destroy, including those started by recreate() from the retry button.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Uses GMMApp.instance as the context rather than this activity, so the toast does not depend
     * on the activity's lifecycle.
     */
    override fun showMessage(message: String?) {
        // Toast.LENGTH_SHORT is used for every message, both server texts and the fixed connection
        // message.
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Left empty: this screen shows no progress indicator while requests run.
     */
    override fun showProgressBar() {

    }

    /**
     * Left empty to match showProgressBar, so neither call changes the screen.
     */
    override fun hideProgressBar() {

    }
}
