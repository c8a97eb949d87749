/*
 * Shows the order-success message passed in the launch intent, then loads contact-us content and
 * fills the title and HTML body from the result. The request goes out through RegisterViewModel
 * with the stored bearer token and current language code. Replies come back as EventBus events
 * handled on the main thread. The activity registers with EventBus in onResume and unregisters in
 * onDestroy. Checkout moves on to MainActivity, and back asks before closing the whole task.
 */
package com.obmetro.gmm.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProviders

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.RegisterViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.android.synthetic.main.activity_continue_shopping.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContinueShoppingActivity : BaseActivity(), BaseDelegate {
    private var registerViewModel: RegisterViewModel? = null

    val db by lazy {
        UIStringDB(this)
    }
    private var order_success_msg = ""
    private var token = ""
    private var l_code = ""

    companion object {
        const val SUCCESS = "order_success"
        /**
         * Builds the launch intent from the application context and stores the message under
         * SUCCESS, the same key onCreate reads back.
         */
        fun getIntent(order_msg: String): Intent {
            val intent = Intent(
                GMMApp.instance,
                ContinueShoppingActivity::class.java
            )
            intent.putExtra(SUCCESS, order_msg)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_continue_shopping)

        token = PreferenceUtils.objInstance?.token.toString()
        order_success_msg = intent.getStringExtra(SUCCESS).toString()

        tv_success.text = order_success_msg

        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        registerViewModel?.init("https://api.example/")

        // The progress bar stays visible until either subscriber hides it, when the contact-us
        // reply or an error event arrives.
        showProgressBar()
        registerViewModel?.getContactUS("Bearer $token",l_code)

        setUpButton(btn_checkout,true)

    }
    override fun onClick(view: View) {
        when(view.id){
            R.id.btn_checkout -> {
                // Finishing here means pressing back in MainActivity does not return to this
                // screen.
                startActivity(MainActivity.getIntent())
                finish()
            }
        }
    }

    /**
     * Runs on the main thread. When success is true, it shows the title and parses the content as
     * legacy-mode HTML. When success is false or null, it shows the server message as a toast
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getContact(response: RegisterEvent.ContactUs){
        hideProgressBar()
        if (response.response.success == true){

            tv_title.text = response.response.data.title
            tv_context.text = HtmlCompat.fromHtml(response.response.data.content, HtmlCompat.FROM_HTML_MODE_LEGACY)

        } else {
            showMessage(response.response.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPageError(errorMessage:RegisterEvent.ErrorEvent){
        hideProgressBar()
        showMessage(errorMessage.errorMessage)
    }
    override fun onResume() {
        super.onResume()
        // The isRegistered check keeps a second resume from registering the same subscriber again.
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a sticky event of exactly the RegisterEvent class is looked up and cleared before
        // unregistering.
        var data = EventBus.getDefault().getStickyEvent(
            RegisterEvent::class.java)

        if (data != null){
            EventBus.getDefault().removeStickyEvent(data)
        }

        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(
            GMMApp.instance,
            message, Toast.LENGTH_SHORT
        ).show()
    }

    override fun showProgressBar() {
        continue_shopping_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        continue_shopping_progress.visibility = View.INVISIBLE
    }

    /**
     * Yes calls finishAffinity, which closes this activity and the ones below it in the task. No
     * only dismisses the dialog.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(getString(R.string.exit))
            .setMessage(getString(R.string.exit_sure))
            .setPositiveButton(getString(R.string.yes)) { dialog, which -> finishAffinity() }
            .setNegativeButton(getString(R.string.no), null)
            .show()
    }
}
