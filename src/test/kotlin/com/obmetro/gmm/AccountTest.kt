/*
 * Robolectric tests that drive the account screens through their views, using launch, next, click,
 * loggedIn, idleUntil, prefs and server from ShopTest. Each test launches an activity, fills
 * fields by id with type, clicks, and follows the started activity with next. It then checks field
 * errors, the latest toast, the token and name kept in prefs, and the rows of the Room UI string
 * table. Network answers and screen changes are awaited with idleUntil. Field errors are asserted
 * straight after the click. Tests that launch a screen directly call loggedIn first, so a session
 * is stored.
 */
package com.obmetro.gmm

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obmetro.gmm.activity.AboutUsActivity
import com.obmetro.gmm.activity.ChangePasswordActivity
import com.obmetro.gmm.activity.ForgetPasswordActivity
import com.obmetro.gmm.activity.ForgetSuccessActivity
import com.obmetro.gmm.activity.ForgotVerifyOTPActivity
import com.obmetro.gmm.activity.LoginActivity
import com.obmetro.gmm.activity.MainActivity
import com.obmetro.gmm.activity.RegisterActivity
import com.obmetro.gmm.activity.SplashActivity
import com.obmetro.gmm.activity.TermsAndConditionActivity
import com.obmetro.gmm.activity.UpdateProfileActivity
import com.obmetro.gmm.activity.VerifyOTPActivity
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.room.UIStringData
import com.obmetro.gmm.fragment.HomeFragment
import com.obmetro.gmm.utils.LocaleUtil
import androidx.test.platform.app.InstrumentationRegistry
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class AccountTest : ShopTest() {

    /**
     * This is the expected login label of each stored UI string row, in the order en, mm, zh.
     * Comparing the mapped login column to this list fails on a missing row, a different order, or
     * a row still holding an older value.
     */
    private val logins = listOf("Login", "အကောင့်ဝင်ရန်", "登录")

    @Test
    fun firstStartLogsInToHome() {
        // Collects the message of every record published to the logger below while this test runs.
        val log = StringBuffer()
        // Logger.getLogger returns one shared instance per name for the whole JVM, so the handler
        // added here sees every record logged under the OkHttpClient class name.
        val http = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { log.append(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        http.addHandler(handler)
        // With no stored token, the splash screen leads to the login screen, and the empty token
        // is checked before anything is typed.
        val login = next(launch(SplashActivity::class.java), LoginActivity::class.java)
        assertEquals("", prefs.token)
        type(login, R.id.edt_phone to "09420000001", R.id.edt_password to "secret123")
        click(login, R.id.btn_login)
        val main = next(login, MainActivity::class.java)
        assertEquals("Aung Aung", prefs.fullName)
        // The three languages' UI strings are awaited rather than asserted, since they may be
        // stored after Main opens.
        idleUntil("the UI strings of en, mm and zh") { uiStrings().map { it.login } == logins }
        assertEquals(R.id.action_home, main.findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is HomeFragment)
        // The handler is removed before the checks so the shared logger stops feeding this buffer;
        // records logged after this point are not examined.
        http.removeHandler(handler)
        // the requests are logged, but not the password nor the token the shop sent
        assertTrue(log.contains("api/login"))
        // The logged text is checked against both secrets: the typed password and the token now
        // saved in prefs.
        assertFalse(log.contains("secret123") || log.contains(prefs.token))
    }

    @Test
    fun loginNeedsPhoneAndRightPassword() {
        val login = launch(LoginActivity::class.java)
        // Submitting the empty form puts an error on each field, and the errors are read straight
        // after the click.
        click(login, R.id.btn_login)
        assertEquals(login.getString(R.string.enter_phone_no), error(login, R.id.edt_phone))
        assertEquals(login.getString(R.string.enter_password), error(login, R.id.edt_password))
        type(login, R.id.edt_phone to "09420000001", R.id.edt_password to "secret999")
        click(login, R.id.btn_login)
        // A wrong password brings the server's message as a toast, and no token is saved.
        toast("The phone number or password is incorrect.")
        assertEquals("", prefs.token)
    }

    @Test
    fun savedTokenStartRefreshesUIStringsAndOpensMain() {
        val login = launch(LoginActivity::class.java)
        type(login, R.id.edt_phone to "09420000001", R.id.edt_password to "secret123")
        click(login, R.id.btn_login)
        val main = next(login, MainActivity::class.java)
        idleUntil("three UI string rows") { uiStrings().size == 3 }
        // The app is closed; the shop's strings have changed since they were stored
        login.finish()
        main.finish()
        // Every stored row gets login set to Sign in, a value not in logins. The wait below can
        // then only pass once the splash start has written fresh rows.
        uiStrings().forEach { dao().updateUIString(it.copy(login = "Sign in")) }
        // With the token still saved, splash goes straight to Main instead of Login.
        next(launch(SplashActivity::class.java), MainActivity::class.java)
        idleUntil("the stored UI strings to be replaced") { uiStrings().map { it.login } == logins }
    }

    @Test
    fun registerWithSmsCodeOpensMain() {
        val login = launch(LoginActivity::class.java)
        click(login, R.id.tv_register)
        val register = next(login, RegisterActivity::class.java)
        // Pauses and stops Login, as the system would once Register covers it.
        background(login)
        type(register, R.id.edt_full_name to "Kyaw Kyaw", R.id.edt_phone to "09420000009", R.id.edt_password_rg to "kyaw1234")
        click(register, R.id.btn_register)
        val verify = next(register, VerifyOTPActivity::class.java)
        // Reads the code the server issued for this phone; !! fails the test with a
        // NullPointerException if none was sent.
        type(verify, R.id.edt_otp_entry to server.lastCode("09420000009")!!)
        click(verify, R.id.btn_verify)
        next(verify, MainActivity::class.java)
        assertEquals("Kyaw Kyaw", prefs.fullName)
        assertNotEquals("", prefs.token)
        idleUntil("three UI string rows") { uiStrings().map { it.login } == logins }
        // next has already taken Main's intent from verify, so any further queued intent would
        // mean a second Main was started.
        assertNull("a second main screen", shadowOf(verify).nextStartedActivity)
    }

    @Test
    fun registerChecksFieldsAndCodeAndSendsNewCodeAfterTimer() {
        val register = launch(RegisterActivity::class.java)
        click(register, R.id.btn_register)
        assertEquals(register.getString(R.string.fill_full_name), error(register, R.id.edt_full_name))
        assertEquals(register.getString(R.string.please_enter_phone), error(register, R.id.edt_phone))
        assertEquals(register.getString(R.string.enter_password), error(register, R.id.edt_password_rg))
        type(register, R.id.edt_full_name to "Kyaw Kyaw", R.id.edt_phone to "09420000001", R.id.edt_password_rg to "kyaw1234")
        click(register, R.id.btn_register)
        // The login account's phone is already registered, so the server refuses it. Only the
        // phone is retyped next; the name and password stay.
        toast("This phone number is already registered.")
        type(register, R.id.edt_phone to "09420000009")
        click(register, R.id.btn_register)
        val verify = next(register, VerifyOTPActivity::class.java)
        // A code that is not the issued one is refused with a toast, and the verify screen stays
        // open.
        type(verify, R.id.edt_otp_entry to "000000")
        click(verify, R.id.btn_verify)
        toast("The code is incorrect.")
        // Advances the main looper's clock by 61 seconds so the resend timer ends and btn_retry
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, verify.findViewById<View>(R.id.btn_retry).visibility)
        // Retry asks for a new code, which the toast confirms, and brings btn_verify back.
        click(verify, R.id.btn_retry)
        toast("We sent a verification code to 09420000009.")
        assertEquals(View.VISIBLE, verify.findViewById<View>(R.id.btn_verify).visibility)
    }

    @Test
    fun forgotPasswordSetsNewPassword() {
        val login = launch(LoginActivity::class.java)
        click(login, R.id.tv_forgot_password)
        val forgot = next(login, ForgetPasswordActivity::class.java)
        background(login)
        type(forgot, R.id.edt_phone to "09420000002")
        click(forgot, R.id.tv_reset_pass)
        val verify = next(forgot, ForgotVerifyOTPActivity::class.java)
        // The reset flow takes the SMS code the server sent to the second account.
        type(verify, R.id.edt_otp_entry to server.lastCode("09420000002")!!)
        click(verify, R.id.btn_verify)
        val reset = next(verify, ForgetSuccessActivity::class.java)
        type(reset, R.id.edt_new_password to "susu5678", R.id.edt_confirm_password to "susu5678")
        click(reset, R.id.tv_update)
        val again = next(reset, LoginActivity::class.java)
        // The old password no longer works after the reset; only the new one opens Main.
        type(again, R.id.edt_phone to "09420000002", R.id.edt_password to "susu1234")
        click(again, R.id.btn_login)
        toast("The phone number or password is incorrect.")
        type(again, R.id.edt_password to "susu5678")
        click(again, R.id.btn_login)
        next(again, MainActivity::class.java)
        assertEquals("Su Su", prefs.fullName)
    }

    @Test
    fun changePasswordFromProfile() {
        val main = loggedIn()
        // fromProfile opens the account tab and taps the change password row.
        val change = fromProfile(main, R.id.ll_change_password, ChangePasswordActivity::class.java)
        type(change, R.id.edt_old_password to "secret123", R.id.edt_new_password to "secret456", R.id.edt_confirm_password to "secret456")
        click(change, R.id.tv_update)
        // A successful change returns to Main with the toast. Logging in again with secret456
        // shows the server took the new password.
        next(change, MainActivity::class.java)
        toast("Your password has been changed.")
        loggedIn(password = "secret456")
    }

    @Test
    fun changePasswordChecksFieldsAndOldPassword() {
        loggedIn()
        val change = launch(ChangePasswordActivity::class.java)
        click(change, R.id.tv_update)
        assertEquals(change.getString(R.string.enter_old_password), error(change, R.id.edt_old_password))
        assertEquals(change.getString(R.string.enter_new_password), error(change, R.id.edt_new_password))
        assertEquals(change.getString(R.string.enter_confirm_password), error(change, R.id.edt_confirm_password))
        // New and confirm differ, so the screen answers with its own compare_old_new string.
        type(change, R.id.edt_old_password to "secret123", R.id.edt_new_password to "secret456", R.id.edt_confirm_password to "secret457")
        click(change, R.id.tv_update)
        toast(change.getString(R.string.compare_old_new))
        // Only old and confirm are retyped, and new still holds secret456. The pair now matches,
        // and the server's check of the old password decides.
        type(change, R.id.edt_old_password to "secret000", R.id.edt_confirm_password to "secret456")
        click(change, R.id.tv_update)
        toast("The old password is incorrect.")
    }

    @Test
    fun updateProfileIsKeptAndShownAgain() {
        val main = loggedIn()
        val profile = fromProfile(main, R.id.ll_update_profile, UpdateProfileActivity::class.java)
        // The profile screen starts filled with the logged-in account's name.
        assertEquals("Aung Aung", text(profile, R.id.edt_name))
        val fields = listOf(R.id.edt_name, R.id.edt_phone, R.id.edt_email, R.id.edt_address)
        val values = listOf("Aung Min", "09420000011", "aungmin@example.com", "No. 3, Inya Road, Yangon")
        // zip pairs each field id with its value, and the spread passes the pairs as type's
        // vararg, in the order of fields.
        type(profile, *fields.zip(values).toTypedArray())
        // btn_login is the save button on this screen.
        click(profile, R.id.btn_login)
        toast("Your profile has been updated.")
        click(profile, R.id.iv_back)
        // Reopening the screen after going back shows all four saved values, so they were kept and
        // not only left in the old views.
        val again = fromProfile(main, R.id.ll_update_profile, UpdateProfileActivity::class.java)
        assertEquals(values, fields.map { text(again, it) })
        // The account now logs in with the new phone, and prefs hold the new name.
        loggedIn(phone = "09420000011")
        assertEquals("Aung Min", prefs.fullName)
    }

    @Test
    fun updateProfileChecksRequiredFieldsAndEmail() {
        loggedIn()
        val profile = launch(UpdateProfileActivity::class.java)
        // Clearing the three required fields gives each its own error; address is left as it was.
        type(profile, R.id.edt_name to "", R.id.edt_phone to "", R.id.edt_email to "")
        click(profile, R.id.btn_login)
        assertEquals(profile.getString(R.string.fill_full_name), error(profile, R.id.edt_name))
        assertEquals(profile.getString(R.string.please_enter_phone), error(profile, R.id.edt_phone))
        assertEquals(profile.getString(R.string.enter_email), error(profile, R.id.edt_email))
        // An email without @ passes the empty check but is rejected with a toast.
        type(profile, R.id.edt_name to "Aung Aung", R.id.edt_phone to "09420000001", R.id.edt_email to "aung.example.com")
        click(profile, R.id.btn_login)
        toast("Please enter a valid email address.")
    }

    @Test
    fun logoutFromProfile() {
        val main = loggedIn()
        fromProfile(main, R.id.ll_logout, LoginActivity::class.java)
        // Logout clears the token, opens Login and finishes Main.
        assertEquals("", prefs.token)
        assertTrue(main.isFinishing)
    }

    @Test
    fun flagMenuChangesLanguageOfScreens() {
        val main = loggedIn()
        // Waits for all three rows, so the switch has strings for each language.
        idleUntil("three UI string rows") { uiStrings().size == 3 }
        // Each pick yields a new MainActivity; the home heading shows in Myanmar, then in Chinese.
        val myanmar = chooseLanguage(main, R.id.ll_myanmar)
        assertEquals("ထိပ်တန်း အမျိုးအစားများ", text(myanmar, R.id.tv_top_category))
        val chinese = chooseLanguage(myanmar, R.id.ll_china)
        assertEquals("热门分类", text(chinese, R.id.tv_top_category))
        // The account tab built after the switch must show the Chinese profile label.
        accountTab(chinese)
        idleUntil("the profile labels") { text(chinese, R.id.txt_update_pf) == "更新资料" }
    }

    @Test
    fun termsAndAboutUsInChosenLanguage() {
        // Sets the app's locale to mm before login, so the screens opened later start in Myanmar.
        LocaleUtil.objInstance?.setLocale(RuntimeEnvironment.getApplication(), "mm")
        val main = loggedIn()
        idleUntil("three UI string rows") { uiStrings().size == 3 }
        val terms = fromProfile(main, R.id.ll_term, TermsAndConditionActivity::class.java)
        // The terms text and title come in Myanmar, while the toolbar label is awaited separately
        // from the UI strings.
        idleUntil("the terms") { text(terms, R.id.tv_context).startsWith("ဈေးနှုန်းများသည်") }
        assertEquals("စည်းကမ်းချက်များ", text(terms, R.id.tv_title))
        idleUntil("the terms label") { text(terms, R.id.toolbar_text_tnc) == "စည်းကမ်းချက်များ" }
        click(terms, R.id.iv_back)
        val about = fromProfile(main, R.id.ll_about_us, AboutUsActivity::class.java)
        idleUntil("about us") { text(about, R.id.tv_title) == "GMM အကြောင်း" }
        assertTrue(text(about, R.id.tv_context).startsWith("GMM သည်"))
        idleUntil("the about us label") { text(about, R.id.toolbar_text_about_us) == "ကျွန်ုပ်တို့အကြောင်း" }
    }

    /** The system sends a screen to the background when another one opens over it. */
    private fun background(activity: Activity) = InstrumentationRegistry.getInstrumentation().run {
        // Pause comes before stop, the order the system uses; the activity stays created, so it
        // can return to the front later.
        callActivityOnPause(activity)
        callActivityOnStop(activity)
    }

    /**
     * Builds a UIStringDB on the application context on each call, so every read goes to the
     * stored table.
     */
    private fun dao() = UIStringDB(RuntimeEnvironment.getApplication()).uiStringDao()

    /**
     * The tests read size 3 as one row per language.
     */
    private fun uiStrings(): List<UIStringData> = dao().getUIString()

    /**
     * Each pair is (view id, text), filled in the given order. findViewById as TextView also
     * covers EditText, which extends it.
     */
    private fun type(activity: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, value) -> activity.findViewById<TextView>(id).text = value }

    /**
     * Returns null when the view has no error set.
     */
    private fun error(activity: Activity, id: Int): String? = activity.findViewById<TextView>(id).error?.toString()

    /**
     * Waits until the latest toast has exactly this text; an earlier matching toast that was since
     * replaced no longer counts.
     */
    private fun toast(message: String) = idleUntil("toast \"$message\"") { ShadowToast.getTextOfLatestToast() == message }

    private fun accountTab(main: MainActivity) {
        // Setting selectedItemId runs the same selection as tapping the account item. The wait
        // ends once the logout row is in Main's view tree.
        main.findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId = R.id.action_account
        idleUntil("the account tab") { main.findViewById<View>(R.id.ll_logout) != null }
    }

    /** Opens the account tab and taps one of its rows. */
    private fun <T : Activity> fromProfile(main: MainActivity, row: Int, cls: Class<T>): T {
        accountTab(main)
        tap(main.findViewById(row))
        return next(main, cls)
    }

    /** Opens the flag menu on the home screen and picks a language. */
    private fun chooseLanguage(main: MainActivity, item: Int): MainActivity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clicks the flag again on every poll until a popup is showing, so a click that opened
        // nothing is repeated.
        idleUntil("the language menu") {
            click(main, R.id.iv_language)
            app.latestPopupWindow?.isShowing == true
        }
        // The wait above ended only with the latest popup showing, so it is not null here.
        tap(app.latestPopupWindow.contentView.findViewById(item))
        // Picking a language starts a new MainActivity, which is returned for the next checks.
        return next(main, MainActivity::class.java)
    }
}
