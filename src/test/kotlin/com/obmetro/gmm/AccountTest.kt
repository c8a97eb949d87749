package com.obmetro.gmm

import com.obmetro.gmm.activity.LoginActivity
import com.obmetro.gmm.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest : ShopTest() {

    @Test
    fun newUserStartsOnLoginScreen() {
        val splash = launch(SplashActivity::class.java)
        val login = next(splash, LoginActivity::class.java)
        assertEquals("", prefs.token)
        assertEquals(R.id.btn_login, login.findViewById<android.view.View>(R.id.btn_login).id)
    }

    @Test
    fun loginOpensHome() {
        val main = loggedIn()
        assertEquals("Aung Aung", prefs.fullName)
        idleUntil("three UI string rows") { com.obmetro.gmm.data.room.UIStringDB(main).uiStringDao().getUIString().size == 3 }
    }
}
