/*
 * Shows an about page fetched through RegisterViewModel, with the toolbar title taken from locally
 * stored UI strings. onCreate reads the saved token and language, shows the spinner and asks the
 * view model for the page. The reply arrives as a RegisterEvent on the EventBus and is handled on
 * the main thread by getPage or getPageError, both of which hide the spinner. The activity
 * registers with the bus in onResume and unregisters only in onDestroy, so it stays subscribed
 * while paused or stopped.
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

class AboutUsActivity : BaseActivity(), BaseDelegate {

    private var registerViewModel: RegisterViewModel? = null
    private var token = ""
    /**
     * Language code from LocaleUtil. It picks both the page language sent to the server and the
     * row that reloadUI reads.
     */
    private var l_code = ""

    val db by lazy { UIStringDB(this) }

    companion object {
        fun getIntent(): Intent {
            return Intent(GMMApp.instance, AboutUsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        // Calling toString on a null value yields the text "null", so a missing token or language
        // becomes that string instead of failing here.
        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        registerViewModel?.init("https://backend.example/")

        // The spinner stays visible until one of the two subscriber methods below runs.
        showProgressBar()
        registerViewModel?.getPage("Bearer $token", l_code)

        val iv_back = findViewById<ImageView>(R.id.iv_back)
        setUpButton(iv_back, true)

        reloadUI()
    }

    // Stored UI strings are ordered: English, Myanmar, then the remaining language
    private fun reloadUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            // Any code other than "en" or "mm" maps to row 2; for example "fr", or the text "null"
            // from a missing language.
            val index = when (l_code) {
                "en" -> 0
                "mm" -> 1
                else -> 2
            }
            // If the table holds fewer rows than the index needs, the coroutine ends and the
            // toolbar keeps its layout text.
            val ui = resultUI.getOrNull(index) ?: return@launch
            findViewById<TextView>(R.id.toolbar_text_about_us).text = ui.aboutUs
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPage(response: RegisterEvent.Page) {
        hideProgressBar()
        if (response.response.success) {
            findViewById<TextView>(R.id.tv_title).text = response.response.data.title
            // The content is parsed as HTML, so markup from the server shows as formatted text
            // rather than as raw tags.
            findViewById<TextView>(R.id.tv_context).text = HtmlCompat.fromHtml(response.response.data.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            // On a reply with success false, only the server's message is shown, and the title and
            // content keep their layout values.
            showMessage(response.response.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPageError(errorMessage: RegisterEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(errorMessage.errorMessage.toString())
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        // EventBus rejects registering the same subscriber twice. The check lets onResume run
        // every time the screen returns without throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the last sticky event of type RegisterEvent that the bus holds, if there is one,
        // before unregistering.
        val stickyEvent = EventBus.getDefault().getStickyEvent(RegisterEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.about_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.about_progress).visibility = View.INVISIBLE
    }
}
