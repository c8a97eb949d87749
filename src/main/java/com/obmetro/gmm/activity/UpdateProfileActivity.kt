/*
 * Lets a signed-in user edit their name, phone, email and shipping address and send the changes to
 * the server through RegisterViewModel. onCreate fills the fields from PreferenceUtils, sets up
 * the view model and buttons, and then loads localized labels from the Room string table. A tap on
 * btn_login sends the update request, and the reply comes back as an EventBus event handled on the
 * main thread. A successful reply writes the returned values into the fields and into the stored
 * preferences. The activity subscribes in onResume and unsubscribes in onDestroy, so it also gets
 * replies that arrive while it is paused or stopped.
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
import com.obmetro.gmm.data.viewmodel.RegisterViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.android.synthetic.main.activity_update_profile.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpdateProfileActivity : BaseActivity(), BaseDelegate {
    /**
     * Opened lazily on first use in reloadUI, so the database is not touched before
     * setContentView.
     */
    val db by lazy { UIStringDB(this) }

    private var registerViewModel: RegisterViewModel? = null
    /**
     * Read once in onCreate and later sent as a Bearer credential with each update request.
     */
    private var token = ""
    private var name: String = ""
    private var phone: String = ""
    private var email: String = ""
    private var address: String = ""
    /**
     * Language code that picks the label row in reloadUI and is sent with the update request.
     */
    private var l_code = ""

    companion object {
        fun getIntent(): Intent =
            Intent(GMMApp.instance, UpdateProfileActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_profile)

        token = PreferenceUtils.objInstance?.token.toString()
        name = PreferenceUtils.objInstance?.fullName.toString()
        phone = PreferenceUtils.objInstance?.phoneNum.toString()
        email = PreferenceUtils.objInstance?.email.toString()
        address = PreferenceUtils.objInstance?.address.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()
        // The saved values are copied into the fields only when at least one of them is non-empty.
        if (name != "" || phone != "" || email != "" || address != "") {
            edt_name.setText(name)
            edt_phone.setText(phone)
            edt_email.setText(email)
            edt_address.setText(address)
        }
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        registerViewModel?.init("https://shop.example/")

        // Both buttons send their clicks to onClick.
        setUpButton(iv_back, true)
        setUpButton(btn_login, true)

        // Runs after the view model is set up, so only the labels and hints change here, not the
        // field values.
        reloadUI()
    }

    // Row 0 holds the English strings, row 1 the Myanmar ones, row 2 those of any other language
    private fun reloadUI() {
        // The rows are read inside a coroutine tied to the activity lifecycle and applied on the
        // main thread, because they change views. If the table is empty, the layout's default
        // labels stay.
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            if (resultUI.isNotEmpty()) {
                when (l_code) {
                    "en" -> {
                        toolbar_text_pf.text = resultUI[0].profile
                        edt_name.hint = resultUI[0].fullName
                        edt_phone_input.hint = resultUI[0].phone
                        edt_email_input.hint = resultUI[0].emailAddress
                        edt_address_input.hint = resultUI[0].shippingAddress
                    }
                    "mm" -> {
                        toolbar_text_pf.text = resultUI[1].profile
                        edt_name.hint = resultUI[1].fullName
                        edt_phone_input.hint = resultUI[1].phone
                        edt_email_input.hint = resultUI[1].emailAddress
                        edt_address_input.hint = resultUI[1].shippingAddress
                    }
                    else -> {
                        toolbar_text_pf.text = resultUI[2].profile
                        edt_name.hint = resultUI[2].fullName
                        edt_phone_input.hint = resultUI[2].phone
                        edt_email_input.hint = resultUI[2].emailAddress
                        edt_address_input.hint = resultUI[2].shippingAddress
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            // Name, phone and email are required; address may be empty and is sent as typed.
            R.id.btn_login -> if (!edt_name.text.isNullOrEmpty() && !edt_phone.text.isNullOrEmpty() && !edt_email.text.isNullOrEmpty()) {
                showProgressBar()
                registerViewModel?.updateProfile(
                    "Bearer $token",
                    edt_name.text.toString(),
                    edt_phone.text.toString(),
                    edt_email.text.toString(),
                    edt_address.text.toString(),
                    l_code
                )
            } else {
                // Each empty required field gets its own error, so several messages can show at
                // once, and nothing is sent.
                if (edt_name.text.isNullOrEmpty())
                    edt_name.error = getString(R.string.fill_full_name)
                if (edt_phone.text.isNullOrEmpty())
                    edt_phone.error = getString(R.string.please_enter_phone)
                if (edt_email.text.isNullOrEmpty())
                    edt_email.error = getString(R.string.enter_email)
            }

        }
    }

    /**
     * Called by EventBus on the main thread, so views and preferences can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(response: RegisterEvent.UpdateProfile) {
        hideProgressBar()
        if (response.response.success) {
            // The server's copy replaces what the user typed, so the fields and preferences show
            // what was stored.
            edt_name.setText(response.response.data.name)
            edt_phone.setText(response.response.data.phone)
            edt_email.setText(response.response.data.email)
            edt_address.setText(response.response.data.address)
            PreferenceUtils.objInstance?.fullName = response.response.data.name
            PreferenceUtils.objInstance?.phoneNum = response.response.data.phone
            PreferenceUtils.objInstance?.email = response.response.data.email
            // A null address from the server is stored as an empty string, so the field comes back
            // blank on the next visit.
            PreferenceUtils.objInstance?.address = response.response.data.address ?: ""
            showMessage(response.response.message)
        } else
            showMessage(response.response.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfileError(errorResponse: RegisterEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(errorResponse.errorMessage)
    }

    override fun onResume() {
        super.onResume()
        // onResume can run many times over the activity's life, and registering the same
        // subscriber twice throws in EventBus, so registration is checked first.
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any sticky RegisterEvent, so a later screen does not get a stale result as soon as
        // it registers.
        val event = EventBus.getDefault().getStickyEvent(RegisterEvent::class.java)
        if (event != null)
            EventBus.getDefault().removeStickyEvent(event)
        EventBus.getDefault().unregister(this)
    }


    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        update_profile_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE, not GONE, keeps the layout from shifting when the spinner hides.
        update_profile_progress.visibility = View.INVISIBLE
    }
}
