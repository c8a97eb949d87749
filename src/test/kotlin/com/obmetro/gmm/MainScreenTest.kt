/*
 * Tests the app's outer screens under Robolectric: bottom-bar tab switching, missing UI strings,
 * tabs left in quick succession, offline retry on the splash and main screens, a rejected token,
 * the exit question on back, and the forced-update screen. Helpers set connectivity through the
 * shadow ConnectivityManager, find the single resumed screen of a type through the lifecycle
 * monitor, and collect exceptions that reach the main thread's uncaught handler. serveVersion
 * starts a second ShopServer from a changed copy of the stub data and points the app at it through
 * the gmm.server property. newerServer keeps that server so stopNewerServer can stop it after each
 * test.
 */
package com.obmetro.gmm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.obmetro.gmm.activity.AppUpdateActivity
import com.obmetro.gmm.activity.LoginActivity
import com.obmetro.gmm.activity.MainActivity
import com.obmetro.gmm.activity.RegisterActivity
import com.obmetro.gmm.activity.SplashActivity
import com.obmetro.gmm.activity.VerifyOTPActivity
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.fragment.CategoryFragment
import com.obmetro.gmm.fragment.HomeFragment
import com.obmetro.gmm.fragment.ProfileFragment
import com.obmetro.gmm.fragment.ServiceFragment
import com.obmetro.gmm.fragment.ShoppingCatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : ShopTest() {

    private var newerServer: ShopServer? = null

    @After
    fun stopNewerServer() {
        // Most tests never start a second server, so newerServer is null and nothing is stopped.
        newerServer?.stop()
    }

    /** Points the app at a shop whose published app version is [version]. */
    private fun serveVersion(version: String) {
        // The stub data is copied with only its version changed, so the second server serves the
        // same shop with a different published version.
        val data = JsonParser.parseString(File("stubs/backend/shop-data.json").readText()).asJsonObject
        data.addProperty("version", version)
        val file = File.createTempFile("shop-data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        newerServer = ShopServer(file)
        // The value returned by start becomes the gmm.server system property, which points the app
        // at this server instead of the default one.
        System.setProperty("gmm.server", newerServer!!.start(0))
    }

    private fun setOnline(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the default network's active flag changes, and the app's connection checks read
        // that flag.
        shadowOf(cm).setDefaultNetworkActive(online)
    }

    private fun pressBack(activity: Activity) {
        // A full back press, key down and then key up, is sent to the activity.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idleUntil("the exit question") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    }

    private fun answer(button: Int) {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(button))
    }

    /**
     * singleOrNull gives null when no resumed screen of type T exists or when more than one does.
     */
    private inline fun <reified T : Activity> current(): T? =
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<T>().singleOrNull()

    /** The screen that replaced [old] when it was recreated. */
    private inline fun <reified T : Activity> recreated(old: T): T {
        // Comparing by identity with old makes the wait end only when a new instance is resumed,
        // not while the old one still is.
        idleUntil("${T::class.java.simpleName} again") { current<T>().let { it != null && it !== old } }
        return current<T>()!!
    }

    private fun shown(main: MainActivity, tab: Int): View {
        main.findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId = tab
        // The wait requires the fragment to be resumed, so requireView can return its view.
        idleUntil("tab") { main.supportFragmentManager.findFragmentById(R.id.main_container)?.isResumed == true }
        return main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView()
    }

    /** What [block] threw on the main thread that nothing caught, which on a device ends the app. */
    private fun crashesDuring(block: () -> Unit): List<Throwable> {
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        // Only throwables that reach the thread's uncaught handler are collected; an exception
        // thrown straight out of block still propagates.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            block()
        } finally {
            // The previous handler is put back in finally, so a failing block does not leave the
            // collecting handler in place for later tests.
            thread.uncaughtExceptionHandler = before
        }
        return crashes
    }

    @Test
    fun bottomBarShowsEachScreen() {
        val main = loggedIn()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is HomeFragment)
        row(main.findViewById(R.id.rv_categories), 0)

        val categories = shown(main, R.id.action_category)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is CategoryFragment)
        row(categories.findViewById(R.id.rv_all_category), 0)

        val cart = shown(main, R.id.action_cart)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is ShoppingCatFragment)
        // A newly logged-in account has nothing in its cart and no service requests, so each tab
        // shows its empty-state view.
        idleUntil("empty cart") { cart.findViewById<View>(R.id.tv_empty_cart).visibility == View.VISIBLE }

        val service = shown(main, R.id.action_service_request)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is ServiceFragment)
        idleUntil("no service requests") { service.findViewById<View>(R.id.tv_no_record).visibility == View.VISIBLE }

        val profile = shown(main, R.id.action_account)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is ProfileFragment)
        assertEquals("Aung Aung", profile.findViewById<TextView>(R.id.tv_user_name).text.toString())
        // 1.3 is the app's own version, the value that serveVersion's newer version is compared
        // with.
        assertEquals("Version 1.3", profile.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun serviceTabWithoutUIStringsKeepsItsTitle() {
        val main = loggedIn()
        val strings = UIStringDB(main).uiStringDao()
        // The app stores three UI strings once logged in; deleting them all after they arrive
        // makes the service tab find none.
        idleUntil("the UI strings") { strings.getUIString().size == 3 }
        strings.deleteAll()

        assertEquals(emptyList<Throwable>(), crashesDuring {
            val service = shown(main, R.id.action_service_request)
            idleUntil("no service requests") { service.findViewById<View>(R.id.tv_no_record).visibility == View.VISIBLE }
            // With no stored strings the service tab keeps its default title and nothing crashes.
            assertEquals("Service List", service.findViewById<TextView>(R.id.toolbar_text_service_list).text.toString())
        })
    }

    @Test
    fun tabsLeftAtOnceLeaveTheNextTabWorking() {
        val main = loggedIn()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_bar)
        assertEquals(emptyList<Throwable>(), crashesDuring {
            // the category tab is left just as its categories arrive, before it shows its title
            bar.selectedItemId = R.id.action_category
            // Pending transactions are run at once so the category fragment's view exists without
            // idling the looper.
            main.supportFragmentManager.executePendingTransactions()
            val categories = main.findViewById<RecyclerView>(R.id.rv_all_category)
            val looper = shadowOf(Looper.getMainLooper())
            val end = System.currentTimeMillis() + 15000
            // Main-looper tasks run one at a time, with a 20 ms sleep whenever the looper is idle,
            // for at most 15 seconds. The loop stops as soon as the categories are bound, before
            // later posted tasks run.
            while (categories.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
                if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
            }
            assertTrue(categories.adapter!!.itemCount > 0)
            // the service and account tabs are left before they show their titles
            listOf(R.id.action_service_request, R.id.action_account, R.id.action_cart).forEach {
                // Each tab is replaced before its own tasks run, since the looper is not idled
                // between the selections.
                bar.selectedItemId = it
                main.supportFragmentManager.executePendingTransactions()
            }

            val cart = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView()
            // The cart tab, reached last, must still show its empty state after the earlier tabs
            // were left unfinished.
            idleUntil("empty cart") { cart.findViewById<View>(R.id.tv_empty_cart).visibility == View.VISIBLE }
        })
    }

    @Test
    fun mainScreenWithoutConnectionShowsRetry() {
        val before = loggedIn()
        before.finish()
        // The first main screen is closed completely, so current finds only the relaunched one
        // when recreated is called.
        idleUntil("the first main screen to close") { before.isDestroyed }
        setOnline(false)
        val main = launch(MainActivity::class.java)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_conn_view).visibility)
        // While offline the bottom bar is hidden and the retry view is shown; after a retry with
        // the connection back, they swap.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.bottom_bar).visibility)

        setOnline(true)
        click(main, R.id.tv_retry)
        val again = recreated(main)
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.ll_conn_view).visibility)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.bottom_bar).visibility)
        row(again.findViewById(R.id.rv_categories), 0)
    }

    @Test
    fun splashWithoutConnectionShowsRetry() {
        setOnline(false)
        val splash = launch(SplashActivity::class.java)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.btnRetry).visibility)
        // The splash shows both the retry button and a failure toast straight away when offline.
        assertEquals("Connection Fail!. Retry Connection", ShadowToast.getTextOfLatestToast())

        setOnline(true)
        click(splash, R.id.btnRetry)
        next(splash, LoginActivity::class.java)
    }

    @Test
    fun splashWithRejectedTokenShowsRetry() {
        prefs.token = "no-longer-valid"
        val splash = launch(SplashActivity::class.java)
        idleUntil("the retry button") { splash.findViewById<View>(R.id.btnRetry).visibility == View.VISIBLE }
        // The toast carries the server's 401 answer to the rejected token.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("401"))
    }

    @Test
    fun retryWithoutConnectionAsksAgain() {
        setOnline(false)
        val splash = launch(SplashActivity::class.java)
        click(splash, R.id.btnRetry)
        // A retry while still offline recreates the splash, and the new one shows the retry button
        // again.
        assertEquals(View.VISIBLE, recreated(splash).findViewById<View>(R.id.btnRetry).visibility)

        val main = launch(MainActivity::class.java)
        click(main, R.id.tv_retry)
        // generateSequence pulls started intents until nextStartedActivity returns null; one of
        // them must open the internet connectivity panel.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.action == Settings.Panel.ACTION_INTERNET_CONNECTIVITY })
        assertEquals(View.VISIBLE, recreated(main).findViewById<View>(R.id.ll_conn_view).visibility)
    }

    @Test
    fun backAsksToExit() {
        val main = loggedIn()
        pressBack(main)
        answer(DialogInterface.BUTTON_NEGATIVE)
        // The negative answer keeps the screen open and the positive one finishes it, for both the
        // main and the login screen.
        assertFalse(main.isFinishing)
        pressBack(main)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(main.isFinishing)

        val login = launch(LoginActivity::class.java)
        pressBack(login)
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(login.isFinishing)
        pressBack(login)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(login.isFinishing)
    }

    @Test
    fun newerVersionAsksToUpdate() {
        // Compared as text, 1.10 would sort below 1.3; compared part by part, 10 is greater than
        // 3, so it counts as newer.
        serveVersion("1.10") // newer than the app's 1.3, part by part
        val login = launch(LoginActivity::class.java)
        login.findViewById<TextView>(R.id.edt_phone).text = "09420000001"
        login.findViewById<TextView>(R.id.edt_password).text = "secret123"
        click(login, R.id.btn_login)
        val update = next(login, AppUpdateActivity::class.java)
        idleUntil("the update message") { text(update, R.id.tv_force_update) == "A new version is available. Please update the app." }
        assertEquals("Go to Play Store", text(update, R.id.btn_go_play_store))

        click(update, R.id.btn_go_play_store)
        // The store button starts a view intent for the app's market details page.
        val store = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.obmetro.gmm", store.dataString)

        // The splash, the login and the register flow each lead to the update screen while the
        // served version is newer.
        val splash = launch(SplashActivity::class.java)
        next(splash, AppUpdateActivity::class.java)

        val register = launch(RegisterActivity::class.java)
        register.findViewById<TextView>(R.id.edt_full_name).text = "Kyaw Kyaw"
        register.findViewById<TextView>(R.id.edt_phone).text = "09420000009"
        register.findViewById<TextView>(R.id.edt_password_rg).text = "kyaw1234"
        click(register, R.id.btn_register)
        val verify = next(register, VerifyOTPActivity::class.java)
        // The one-time code comes from the second server's lastCode for the new phone number,
        // since the app now talks to that server.
        verify.findViewById<TextView>(R.id.edt_otp_entry).text = newerServer!!.lastCode("09420000009")
        click(verify, R.id.btn_verify)
        next(verify, AppUpdateActivity::class.java)
    }
}
