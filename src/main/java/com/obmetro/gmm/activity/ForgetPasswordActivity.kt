/*
 * Runs the forgot-password screen. It takes a phone number, asks RegisterViewModel to request a
 * reset, and opens OTP verification when the reply succeeds. onCreate reads the stored token and
 * language code, sets up the view model, wires the two buttons and fills the labels from locally
 * stored UI strings. Results do not come back as return values: they arrive as RegisterEvent
 * posts, delivered through EventBus to the two @Subscribe methods on the main thread. Registration
 * happens in onResume and is undone in onDestroy, so results are received only between those
 * calls.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.RegisterViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import com.google.android.material.textfield.TextInputLayout

import kotlinx.android.synthetic.main.activity_forget_password.*

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForgetPasswordActivity : BaseActivity(), BaseDelegate {
    private var registerViewModel: RegisterViewModel? = null

    /**
     * Created on first use, which happens inside updateUI's coroutine.
     */
    val db by lazy {
        UIStringDB(this)
    }
    /**
     * token and l_code are set once in onCreate and reused for every reset request; l_code also
     * picks which stored label row is shown.
     */
    private var token = ""
    private var l_code = ""

    companion object {
        fun getIntent(): Intent {
            return Intent(
                GMMApp.instance,
                ForgetPasswordActivity::class.java
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)

        // Calling toString after the safe call keeps the field a non-null String even when no
        // preferences instance exists.
        token = PreferenceUtils.objInstance?.token.toString()

        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        registerViewModel?.init("https://api.example/")

        setUpButton(tv_reset_pass,true)
        setUpButton(findViewById<ImageView>(R.id.iv_back),true)

        updateUI()
    }

    fun updateUI() {
        // lifecycleScope cancels this coroutine when the activity is destroyed; if no rows are
        // stored, the labels keep their layout text.
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            if (resultUI.isNotEmpty()) {
                // Stored UI strings: row 0 for "en", row 1 for "mm", row 2 for any other language code
                when (l_code) {
                    "en" -> {
                        findViewById<TextView>(R.id.toolbar_text_fgp).text = resultUI[0].forgotPasswordTitle
                        findViewById<TextView>(R.id.tv_info).text = resultUI[0].enterPhoneAssocia
                        findViewById<TextInputLayout>(R.id.edt_input).hint = resultUI[0].enterPhone
                        findViewById<TextView>(R.id.tv_reset_pass).text = resultUI[0].resetPassword
                    }

                    "mm" -> {
                        findViewById<TextView>(R.id.toolbar_text_fgp).text = resultUI[1].forgotPasswordTitle
                        findViewById<TextView>(R.id.tv_info).text = resultUI[1].enterPhoneAssocia
                        findViewById<TextInputLayout>(R.id.edt_input).hint = resultUI[1].enterPhone
                        findViewById<TextView>(R.id.tv_reset_pass).text = resultUI[1].resetPassword
                    }

                    else -> {
                        findViewById<TextView>(R.id.toolbar_text_fgp).text = resultUI[2].forgotPasswordTitle
                        findViewById<TextView>(R.id.tv_info).text = resultUI[2].enterPhoneAssocia
                        findViewById<TextInputLayout>(R.id.edt_input).hint = resultUI[2].enterPhone
                        findViewById<TextView>(R.id.tv_reset_pass).text = resultUI[2].resetPassword
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.iv_back -> finish()
            R.id.tv_reset_pass -> {
                // An empty field only gets an error message; no request is sent.
                if (edt_phone.text.isNullOrEmpty()){
                    edt_phone.error = getString(R.string.please_enter_phone)
                } else {
                    // The progress bar stays visible until forgotPassword or otpSentError hides
                    // it.
                    showProgressBar()
                    // The token is sent with a "Bearer " prefix, along with the typed phone number
                    // and the language code.
                    registerViewModel?.forgotPassword("Bearer $token",edt_phone.text.toString(),l_code)
                }
            }
        }
    }

    /**
     * Called by EventBus when a ForgotPassword result is posted; comparing with == true treats a
     * null success flag as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun forgotPassword(response: RegisterEvent.ForgotPassword){
        hideProgressBar()
        if (response.response.success == true){
            showMessage(response.response.message)
            showProgressBar()
            // The phone number is read again from the field and passed to the OTP screen; finish
            // then removes this screen from the back stack.
            startActivity(ForgotVerifyOTPActivity.getIntent(edt_phone.text.toString()))
            finish()
        } else {
            showMessage(response.response.message)
        }
    }

    /**
     * Any ErrorEvent clears the progress bar and shows its message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun otpSentError(errorResponse: RegisterEvent.ErrorEvent){
        hideProgressBar()
        showMessage(errorResponse.errorMessage)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the isRegistered check avoids a second register call, which
        // EventBus rejects with an exception.
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any sticky event stored under the RegisterEvent class, so a later subscriber
        // does not receive it again on registration.
        var data = EventBus.getDefault().getStickyEvent(
            RegisterEvent::class.java)

        if (data != null){
            EventBus.getDefault().removeStickyEvent(data)
        }

        // Stops delivery to this destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(
            GMMApp.instance,
            message, Toast.LENGTH_SHORT
        ).show()
    }

    override fun showProgressBar() {
        forgot_pass_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE hides the bar but keeps its layout space, so the screen does not shift.
        forgot_pass_progress.visibility = View.INVISIBLE
    }
}
