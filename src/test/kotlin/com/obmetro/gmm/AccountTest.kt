package com.obmetro.gmm

import com.obmetro.gmm.activity.LoginActivity
import com.obmetro.gmm.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest : ShopTest() {

    @Test
    fun newUserStartsOnLoginScreen() {
        val splash = launch(SplashActivity::class.java)
        val login = next(splash, LoginActivity::class.java)
        assertEquals("", prefs.token)
        login.findViewById<android.view.View>(R.id.btn_login)
    }
}
