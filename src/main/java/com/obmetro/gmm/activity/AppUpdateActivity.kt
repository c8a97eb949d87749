/*
 * Shows a screen that points the user to the store listing for this app, with its message and
 * button text taken from locally stored UI strings. The companion's isNewer compares two dotted
 * version strings part by part and pads the shorter one with zeros. Tapping the button opens the
 * store app's details page for this package name. If no app handles the market link, it falls back
 * to the web page instead.
 */
package com.obmetro.gmm.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.utils.LocaleUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppUpdateActivity : BaseActivity() {

    private var l_code = ""

    val db by lazy { UIStringDB(this) }

    companion object {
        fun getIntent(): Intent {
            return Intent(GMMApp.instance, AppUpdateActivity::class.java)
        }

        /** Whether [storeVersion] is newer than [appVersion], comparing their dot-separated parts as numbers. */
        fun isNewer(storeVersion: String, appVersion: String): Boolean {
            val store = storeVersion.split(".").map { it.trim().toInt() }
            val app = appVersion.split(".").map { it.trim().toInt() }
            for (i in 0 until maxOf(store.size, app.size)) {
                val storePart = store.getOrElse(i) { 0 }
                val appPart = app.getOrElse(i) { 0 }
                // The first part that differs decides the result, so later parts are never looked
                // at.
                if (storePart != appPart) return storePart > appPart
            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update)

        // Only used to pick the UI string row; a null language becomes "null" and maps to row 2.
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        setUpButton(findViewById<Button>(R.id.btn_go_play_store), true)

        reloadUI()
    }

    // Rows 0, 1 and 2 hold the UI strings for "en", "mm" and the remaining language
    private fun reloadUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            val index = when (l_code) {
                "en" -> 0
                "mm" -> 1
                else -> 2
            }
            val ui = resultUI.getOrNull(index) ?: return@launch
            findViewById<TextView>(R.id.tv_force_update).text = ui.forceUpdate
            findViewById<Button>(R.id.btn_go_play_store).text = ui.goToPlayStore
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_go_play_store -> {
                try {
                    // The market scheme is handled by an installed store app. If none is
                    // installed, startActivity throws ActivityNotFoundException and the catch
                    // opens the same details page over https.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                }
            }
        }
    }
}
