/*
 * Starts the app at its splash screen, follows it to the login screen and prints what each screen
 * shows. Each screen is printed after a second of idling, by walking its view tree depth first.
 * Login happens only when the phone property is set. The home screen is printed once its category
 * list has rows.
 */
package com.obmetro.gmm

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obmetro.gmm.activity.LoginActivity
import com.obmetro.gmm.activity.MainActivity
import com.obmetro.gmm.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Starts the app from its launcher activity against the shop server stand-in and prints what each
 * screen shows. With -Dphone=... -Dpassword=... it logs in on the login screen and shows the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : ShopTest() {

    @Test
    fun start() {
        val splash = launch(SplashActivity::class.java)
        show(splash)
        val login = next(splash, LoginActivity::class.java)
        show(login)
        // Without -Dphone the run ends after printing the login screen.
        val phone = System.getProperty("phone") ?: return
        login.findViewById<EditText>(R.id.edt_phone).setText(phone)
        login.findViewById<EditText>(R.id.edt_password).setText(System.getProperty("password") ?: "")
        click(login, R.id.btn_login)
        val main = next(login, MainActivity::class.java)
        // The home screen is printed only after the server's categories fill its list.
        idleUntil("the home screen") {
            (main.findViewById<RecyclerView>(R.id.rv_categories).adapter?.itemCount ?: 0) > 0
        }
        show(main)
    }

    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        println("=== ${activity.javaClass.simpleName} ===")
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        // A view that is not visible is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            // An empty text view shows its hint instead, and text fields are printed in brackets.
            val text = view.text.toString().ifEmpty { view.hint?.toString() ?: "" }
            if (text.isNotBlank()) println(if (view is EditText) "[$text]" else text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
