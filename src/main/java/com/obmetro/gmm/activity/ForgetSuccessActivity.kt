/*
 * Lets the user set a new password for the phone number passed in the launch intent. onCreate
 * reads a stored token and the phone number, then sets up the view model. A tap on the update
 * button checks both password fields and sends the reset request through the view model. The
 * result comes back as an EventBus event rather than a return value. That is why the screen
 * registers with EventBus in onResume and unregisters in onDestroy.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.viewmodel.RegisterViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.android.synthetic.main.activity_forget_success.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForgetSuccessActivity : BaseActivity(), BaseDelegate {
    private var registerViewModel: RegisterViewModel? = null
    /**
     * Read once in onCreate from preferences and sent as the Bearer authorization value with the
     * reset request.
     */
    private var token: String = ""
    private var phNum: String = ""

    companion object {
        const val PHONE = "ph_no"
        /**
         * onCreate reads the phone number back from this extra under the same PHONE key.
         */
        fun getIntent(ph: String): Intent {
            return Intent(GMMApp.instance, ForgetSuccessActivity::class.java).apply {
                putExtra(PHONE, ph)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_success)

        token = PreferenceUtils.objInstance?.token.toString()
        phNum = intent.getStringExtra(PHONE).toString()

        registerViewModel =
            ViewModelProviders.of(this).get(RegisterViewModel::class.java)

        // The view model must be initialised with its base URL before onClick issues
        // resetPassword.
        registerViewModel?.init("https://backend.example/")

        setUpButton(findViewById(R.id.tv_update), true)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_update -> {
                // The request is sent only when both fields are non-empty. Otherwise each empty
                // field gets its own error, so both can be flagged at once.
                if (!edt_new_password.text.isNullOrEmpty() && !edt_confirm_password.text.isNullOrEmpty()) {
                    showProgressBar()
                    registerViewModel?.resetPassword(
                        "Bearer $token",
                        edt_new_password.text.toString(),
                        edt_confirm_password.text.toString(),
                        phNum
                    )
                } else {
                    if (edt_new_password.text.isNullOrEmpty()) {
                        edt_new_password.error = getString(R.string.new_password)
                    }
                    if (edt_confirm_password.text.isNullOrEmpty()) {
                        edt_confirm_password.error = getString(R.string.confirm_password)
                    }
                }

            }
        }
    }

    /**
     * MAIN delivery makes views safe to touch here. On success the screen opens login and
     * finishes, so back navigation does not return to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetPassword(response: RegisterEvent.ResetPassword) {
        hideProgressBar()
        if (response.response.success) {
            showMessage(response.response.message)
            startActivity(LoginActivity.getIntent())
            finish()
        } else {
            showMessage(response.response.message)
        }
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    /**
     * onResume runs on every return to the foreground, and EventBus throws if the same subscriber
     * registers twice.
     */
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any sticky RegisterEvent so it is not delivered again to a later subscriber.
        val event = EventBus.getDefault().getStickyEvent(
            RegisterEvent::class.java
        )
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(
            GMMApp.instance, message,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showProgressBar() {
        change_pass_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE rather than GONE keeps the progress bar's layout space, so the surrounding
        // views do not shift.
        change_pass_progress.visibility = View.INVISIBLE
    }
}
