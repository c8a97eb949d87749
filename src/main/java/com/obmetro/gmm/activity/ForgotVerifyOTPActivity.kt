/*
 * Verifies a one-time code sent to the phone number passed in the launch intent, and lets the user
 * request a new code through RegisterViewModel. Results do not come back from the view-model
 * calls; they arrive as RegisterEvent subclasses on the main thread through EventBus. A one-minute
 * countdown starts on creation and after each successful resend. While it runs only verify is
 * visible, and when it ends only retry is visible. EventBus registration happens in onResume, and
 * onDestroy unregisters, clears the sticky RegisterEvent and cancels the timer.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.viewmodel.RegisterViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.utils.PreferenceUtils

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_forgot_verify_otpactivity.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForgotVerifyOTPActivity : BaseActivity(), BaseDelegate {
    private var cTimer: CountDownTimer? = null
    private var registerViewModel: RegisterViewModel? = null
    private var ph_no: String = ""
    private var token: String = ""
    /**
     * One minute (60000 ms), used as the length of every countdown, restarts included.
     */
    private var START_TIME_IN_MILIS: Int = 1 * 60 * 1000;

    private var mTimeLeftInMillis: Int = START_TIME_IN_MILIS


    companion object {
        const val PHONE = "ph"
        /**
         * Builds the launch intent from the application instance; onCreate reads the number back
         * under PHONE.
         */
        fun getIntent(phone: String): Intent {
            return Intent(GMMApp.instance, ForgotVerifyOTPActivity::class.java).apply {
                putExtra(PHONE, phone)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_verify_otpactivity)

        // A null preference instance or a missing extra turns into the text "null" here, not an
        // empty string.
        token = PreferenceUtils.objInstance?.token.toString()
        ph_no = intent.getStringExtra(PHONE).toString()

        tv_phone_number.text = ph_no
        registerViewModel =
            ViewModelProviders.of(this).get(RegisterViewModel::class.java)

        registerViewModel?.init("https://backend.example/")

        setUpButton(iv_back, true)
        setUpButton(btn_verify, true)
        setUpButton(btn_retry, true)

        // Starts the first countdown, which also hides retry and shows verify.
        startTimer()

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.btn_verify -> {
                // An empty entry marks the field with an error and sends no request.
                if (edt_otp_entry.text.isNullOrEmpty()) {
                    edt_otp_entry.error = getString(R.string.enter_otp)
                    return
                }
                showProgressBar()
                registerViewModel?.verifyOtp(ph_no, edt_otp_entry.text.toString())
            }
            R.id.btn_retry -> {
                showProgressBar()
                // The resend call carries the stored token as a Bearer header, while verify sends
                // only the phone and code.
                registerViewModel?.getOTP("Bearer $token", ph_no)
            }

            else -> {
            }
        }
    }

    /**
     * Runs on the main thread so views can be touched directly; on success the next screen opens
     * with the same number, and this activity is left in the stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyOTP(response: RegisterEvent.VerifyOTP) {
        hideProgressBar()
        if (response.response.success) {
            showMessage(response.response.message)
            startActivity(ForgetSuccessActivity.getIntent(ph_no))
        } else {
            showMessage(response.response.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getOTP(response: RegisterEvent.OTPSend) {
        hideProgressBar()
        if (response.response.success) {
            showMessage(response.response.message)
            // A successful resend restarts the full countdown and swaps the buttons back.
            startTimer()
        } else {
            showMessage(response.response.message)
        }
    }

    private fun startTimer() {
        // Ticks every 1000 ms; with 45000 ms left, seconds is 45 and the label reads "0.45s".
        cTimer = object : CountDownTimer(START_TIME_IN_MILIS.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mTimeLeftInMillis = millisUntilFinished.toInt()
                val seconds = TimeUnit.MILLISECONDS.toSeconds(mTimeLeftInMillis.toLong());
                tv_period_time.text = "0." + seconds + "s"

            }

            // Once time runs out, the code can only be requested again.
            override fun onFinish() {
                btn_retry.visibility = View.VISIBLE
                btn_verify.visibility = View.INVISIBLE
            }
        }.start();
        // These run right after start, so a restart from the resend handler hides retry again.
        btn_retry.visibility = View.INVISIBLE
        btn_verify.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // onResume can run many times; the isRegistered check keeps this object from being
        // registered twice.
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a sticky event stored under exactly the RegisterEvent class is removed.
        val event = EventBus.getDefault().getStickyEvent(
            RegisterEvent::class.java
        )
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
        }
        EventBus.getDefault().unregister(this)
        cTimer?.cancel()
    }

    override fun showMessage(message: String?) {
        // Uses the application instance as context, not this activity.
        Toast.makeText(
            GMMApp.instance, message,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showProgressBar() {
        verify_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        verify_progress.visibility = View.INVISIBLE
    }
}
