/*
 * Lets the user change their password with the saved token. The update click checks the three
 * fields, then asks RegisterViewModel to send the change as a bearer request while a progress bar
 * shows. The result comes back asynchronously as RegisterEvent objects on EventBus, handled on the
 * main thread. The activity registers with EventBus in onResume and unregisters in onDestroy, also
 * clearing any sticky RegisterEvent.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.RegisterViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.android.synthetic.main.activity_change_password.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChangePasswordActivity : BaseActivity(),
    BaseDelegate {

    val db by lazy { UIStringDB(this)}
    private var registerViewModel: RegisterViewModel? = null
    private var token: String = ""
    private var l_code: String = ""

    companion object {
        fun getIntent() = Intent(GMMApp.instance, ChangePasswordActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        // The view model is bound to this activity, and init must run before changePassword is
        // called on it.
        registerViewModel = ViewModelProviders.of(this).get (RegisterViewModel::class.java)
        registerViewModel?.init("https://gmm.com.mm/")

        //set up click handling
        setUpButton(iv_back,true)
        setUpButton(tv_update,true)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> this.finish()
            R.id.tv_update ->
                if(edt_old_password.text.isNullOrEmpty() || edt_new_password.text.isNullOrEmpty() || edt_confirm_password.text.isNullOrEmpty()){
                    if(edt_old_password.text.isNullOrEmpty()) edt_old_password.error = getString(R.string.enter_old_password)
                    if(edt_new_password.text.isNullOrEmpty()) edt_new_password.error = getString(R.string.enter_new_password)
                    if(edt_confirm_password.text.isNullOrEmpty()) edt_confirm_password.error = getString(R.string.enter_confirm_password)
                } else if (edt_new_password.text.toString() != edt_confirm_password.text.toString()){
                    showMessage(getString(R.string.compare_old_new))
                } else {
                    // Shown before the request starts; both event handlers below hide it, whether
                    // the call succeeds or fails.
                    showProgressBar()
                    registerViewModel?.changePassword("Bearer ${token}",edt_old_password.text.toString(),edt_new_password.text.toString())

                }
        }
    }

    /**
     * Delivered on the main thread because the handler touches views and starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changePassword(response: RegisterEvent.ChangePassword) {
        hideProgressBar()

        // On success the user goes to MainActivity and this screen closes; otherwise the server's
        // error text is shown and the form stays open.
        if(response.response.success){
            showMessage(response.response.message)
            startActivity(MainActivity.getIntent())
            this.finish()
        } else {
            showMessage(response.response.error)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changePasswordError(errorResponse: RegisterEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(errorResponse.errorMessage)
    }

    override fun onResume() {
        super.onResume()

        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        // onResume runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val stickyEvent = EventBus.getDefault().getStickyEvent(RegisterEvent::class.java)
        if (stickyEvent != null){
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
        // Unregistering here, not in onPause, lets results still arrive while the activity is in
        // the background.
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        change_pass_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so the form does not shift.
        change_pass_progress.visibility = View.INVISIBLE
    }
}
