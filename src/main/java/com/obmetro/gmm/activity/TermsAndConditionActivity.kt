/*
 * Shows the terms and conditions screen. onCreate reads the saved token and language code, asks
 * RegisterViewModel for the terms, and shows the progress bar until a reply comes back. The reply
 * arrives over EventBus as RegisterEvent.TermCondition or RegisterEvent.ErrorEvent and is handled
 * on the main thread. Both handlers hide the bar, then either fill the title and HTML body or
 * toast a message. The toolbar label comes separately from the local UIStringDB, chosen by
 * language code, and EventBus registration is added in onResume and removed in onDestroy.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.text.HtmlCompat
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TermsAndConditionActivity : BaseActivity(),BaseDelegate {

    private var registerViewModel: RegisterViewModel? = null
    private var token = ""
    private var l_code = ""

    val db by lazy {UIStringDB(this)}

    companion object {
        fun getIntent(): Intent {
            return Intent(GMMApp.instance, TermsAndConditionActivity::class.java)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_condition)

        // In Kotlin, toString on a null receiver yields the text "null", so a missing instance or
        // token becomes that string rather than an empty one.
        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        registerViewModel?.init("https://backend.example/")

        showProgressBar()
        // Nothing is returned here; the outcome reaches getTermCondition or getTCError through
        // EventBus.
        registerViewModel?.getTermAndCondition("Bearer $token", l_code)

        val iv_back = findViewById<ImageView>(R.id.iv_back)
        setUpButton(iv_back,true)

        reloadUI()
    }

    private fun reloadUI() {
        lifecycleScope.launch(Dispatchers.Main) {

            // Stored UI strings are ordered: English, Myanmar, then the remaining language
            val resultUI = db.uiStringDao().getUIString()
            // An empty table leaves the toolbar text as the layout set it. "en" reads row 0 and
            // "mm" reads row 1. Any other code reads row 2, so at least three rows are needed
            // then.
            if (resultUI.isNotEmpty()){
                if(l_code == "en"){
                    findViewById<TextView>(R.id.toolbar_text_tnc).text = resultUI[0].termsAndConditions
                }else if(l_code=="mm") {
                    findViewById<TextView>(R.id.toolbar_text_tnc).text = resultUI[1].termsAndConditions
                }else{
                    findViewById<TextView>(R.id.toolbar_text_tnc).text = resultUI[2].termsAndConditions
                }
            }
        }
    }
    override fun onClick(view: View) {
        when(view.id){
            R.id.iv_back ->{
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTermCondition(response: RegisterEvent.TermCondition){
        hideProgressBar()
        // The title is set as plain text, while content is parsed as HTML in legacy mode before
        // display.
        if(response.response.success){
            findViewById<TextView>(R.id.tv_title).text = response.response.data.title
            findViewById<TextView>(R.id.tv_context).text = HtmlCompat.fromHtml(response.response.data.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }else{
            showMessage(response.response.message)
        }
    }

    /**
     * EventBus delivers by event type, so any RegisterEvent.ErrorEvent posted while this activity
     * is registered is handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTCError(errorMessage: RegisterEvent.ErrorEvent){
        hideProgressBar()
        showMessage(errorMessage.errorMessage)
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    /**
     * The isRegistered check stops repeated onResume calls from registering twice, which EventBus
     * would reject with an exception.
     */
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The sticky lookup matches the exact RegisterEvent class, and a found event is removed so
        // it is not replayed to later subscribers.
        var stickyEvent = EventBus.getDefault().getStickyEvent(RegisterEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.tc_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE hides the bar but keeps its layout space, so the surrounding views do not
        // shift.
        findViewById<ProgressBar>(R.id.tc_progress).visibility = View.INVISIBLE
    }
}
