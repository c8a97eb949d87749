/*
 * Collects a full name, phone and password, checks that none is empty, and asks RegisterViewModel
 * for a registration OTP. The answer arrives later as an EventBus event handled on the main
 * thread. That handler hides the progress bar, then either opens OTP verification with the same
 * three values or shows the returned message. Titles and hints come from a local UI string table,
 * picked by the current language code. EventBus registration starts in onResume and ends only in
 * onDestroy, so responses that arrive while the screen is paused still reach the handlers.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.CheckVersionViewModel
import com.obmetro.gmm.data.viewmodel.RegisterViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.utils.LocaleUtil

import kotlinx.android.synthetic.main.activity_register.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterActivity : BaseActivity(), BaseDelegate {

    private var registerViewModel: RegisterViewModel? = null
    /**
     * Built lazily on first use in reloadUI, with this activity as its context.
     */
    val db by lazy { UIStringDB(this) }
    private var checkVersionViewModel: CheckVersionViewModel? = null
    private var token: String? = ""
    private var l_code: String? = ""

    companion object {
        fun getIntent(): Intent {
            return Intent(GMMApp.instance, RegisterActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // ViewModelProviders keeps the same instance across configuration changes, but init runs
        // again on every onCreate.
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        registerViewModel?.init("https://api.example/")
        // If objInstance is null, the safe call yields null and toString() turns it into the text
        // "null", so reloadUI falls through to row 2.
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()
        setUpButton(btn_register, true)
        setUpButton(tv_exit_acc, true)
        setUpButton(iv_back, true)
        reloadUI()
    }

    private fun reloadUI() {
        // Runs on the main thread so the views can be written directly; lifecycleScope cancels it
        // when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()

            // Stored UI strings: index 0 for "en", 1 for "mm", 2 for any other language
            if (resultUI.isNotEmpty()) {
                // The non-empty check guarantees only row 0, so the "mm" and fallback branches
                // need the table to hold at least three rows.
                if (l_code == "en") {
                    toolbar_text_rg.text = resultUI[0].registerTitle
                    tv_exit_acc.text = resultUI[0].haveAccLoginHere
                    edt_input_full_name.hint = resultUI[0].fullName
                    edt_input_ph_rg.hint = resultUI[0].phone
                    edt_confirm_password_rg.hint = resultUI[0].confirmPassword
                } else if (l_code == "mm") {
                    toolbar_text_rg.text = resultUI[1].registerTitle
                    tv_exit_acc.text = resultUI[1].haveAccLoginHere
                    edt_input_full_name.hint = resultUI[1].fullName
                    edt_input_ph_rg.hint = resultUI[1].phone
                    edt_confirm_password_rg.hint = resultUI[1].confirmPassword
                } else {
                    toolbar_text_rg.text = resultUI[2].registerTitle
                    tv_exit_acc.text = resultUI[2].haveAccLoginHere
                    edt_input_full_name.hint = resultUI[2].fullName
                    edt_input_ph_rg.hint = resultUI[2].phone
                    edt_confirm_password_rg.hint = resultUI[2].confirmPassword
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_register -> {
                // Network work starts only if validation in checkRegister passes.
                checkRegister()
            }
            R.id.tv_exit_acc -> {
                // Finishing means Back from the login screen does not return here.
                startActivity(LoginActivity.getIntent())
                finish()
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    private fun checkVersion(token: String?) {
        checkVersionViewModel = ViewModelProviders.of(this).get(CheckVersionViewModel::class.java)
        checkVersionViewModel?.init("https://api.example/")
        checkVersionViewModel?.getCheckVersion("Bearer $token")
    }

    private fun checkRegister() {
        when {
            // All three fields are checked separately so every empty one shows its own error at
            // once. A value of only spaces counts as filled, because nothing is trimmed.
            edt_full_name.text.isNullOrEmpty() || edt_phone.text.isNullOrEmpty() || edt_password_rg.text.isNullOrEmpty() -> {
                if (edt_full_name.text.isNullOrEmpty())
                    edt_full_name.error = getString(R.string.fill_full_name)

                if (edt_phone.text.isNullOrEmpty())
                    edt_phone.error = getString(R.string.please_enter_phone)

                if (edt_password_rg.text.isNullOrEmpty())
                    edt_password_rg.error = getString(R.string.enter_password)
            }
            else -> {
                // The bar stays visible until registerOTP or registerOtpError hides it.
                showProgressBar()
                registerViewModel?.registerOTP(edt_full_name.text.toString(), edt_phone.text.toString(), edt_password_rg.text.toString())
            }
        }
    }

    /**
     * Invoked by EventBus on the main thread, so the views below can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun registerOTP(response: RegisterEvent.RegisterOTP) {
        hideProgressBar()
        if (response.response.success) {
            showMessage(response.response.message)
            // The values are read from the fields again when the response arrives, not captured
            // when the request was sent.
            startActivity(
                VerifyOTPActivity.getIntent(
                    edt_full_name.text.toString(),
                    edt_phone.text.toString(),
                    edt_password_rg.text.toString()
                )
            )
            // The register screen is removed, so Back from verification does not return to it.
            finish()
        } else
            showMessage(response.response.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun registerOtpError(errorResponse: RegisterEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(errorResponse.errorMessage)
    }

    override fun onResume() {
        super.onResume()
        // EventBus rejects a second registration of the same subscriber, and onResume can run many
        // times, hence the check.
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a sticky event stored under the RegisterEvent class itself is found and removed, so
        // a later subscriber does not receive it again.
        val stickyRegisterEvent =
            EventBus.getDefault().getStickyEvent(RegisterEvent::class.java)

        if (stickyRegisterEvent != null)
            EventBus.getDefault().removeStickyEvent(stickyRegisterEvent)

        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        // Uses the application context so the toast still shows after the activity finishes right
        // after calling this.
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        register_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so the surrounding views do not shift.
        register_progress.visibility = View.INVISIBLE
    }


}
