package com.obmetro.gmm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.obmetro.gmm.activity.LoginActivity
import com.obmetro.gmm.activity.MainActivity
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.utils.PreferenceUtils
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import shopserver.ShopServer
import java.io.File
import java.util.concurrent.TimeUnit

/** Starts the shop server stand-in for each test and drives the app's screens as a user would. */
abstract class ShopTest {
    /**
     * JUnit builds a new test object per test, so each test gets its own server.
     */
    protected val server = ShopServer(File("stubs/backend/shop-data.json"))
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startServer() {
        val url = HttpUrl.get(server.start(0))
        System.setProperty("gmm.server", url.toString())
        // The app keeps these as process-wide singletons; each test is a fresh start of the app
        listOf(EventBus::class.java to "defaultInstance", UIStringDB::class.java to "instance", Picasso::class.java to "singleton")
            .forEach { (cls, name) -> cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
        // Images are fetched from the stand-in too
        val images = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http").host(url.host()).port(url.port()).build()).build())
        }.build()
        Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(OkHttp3Downloader(images)).build())
    }

    @After
    fun stopServer() {
        server.stop()
        // Cleared so a later test cannot reach a stopped server.
        System.clearProperty("gmm.server")
    }

    /** Brings a screen up as the system would, and takes it down once it finishes. */
    protected fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /** The controller of a screen brought up by [launch], to stop and resume it as the system does. */
    protected fun controllerOf(screen: Activity): ActivityController<out Activity> = controllers.single { it.get() === screen }

    /** Runs the main looper until [done] holds, waiting for network replies on the io threads. */
    protected fun idleUntil(what: String = "condition", timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Advances the main clock by 100 ms, running every task that falls due.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            // Destroys finished screens as the system would. Without this, isDestroyed never turns
            // true.
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
            // Checked only after a pass, so even a condition that already holds costs one pass.
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Waits for [from] to start [cls] and brings that screen up. */
    protected fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        var intent: Intent? = null
        idleUntil("${cls.simpleName} to start") {
            val started = shadowOf(from).nextStartedActivity
            // Other started intents are drained and dropped. The first match is kept.
            if (started?.component?.className == cls.name) intent = started
            intent != null
        }
        // Launching with the caught intent keeps its extras.
        return launch(cls, intent)
    }

    protected fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    protected fun click(activity: Activity, id: Int) {
        tap(activity.findViewById(id))
    }

    /** A finger down and up on [view] (the screens' buttons react to touches, not only to clicks). */
    protected fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Down and up share one timestamp, at (1,1) inside the view.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, it, 1f, 1f, 0))
        }
        // Lets the click handling posted by the touch run.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
    }

    /** The row at [position] of a list, once the list shows it. */
    protected fun row(list: RecyclerView, position: Int): View {
        idleUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Logs in on the login screen and returns the main screen. */
    protected fun loggedIn(phone: String = "09420000001", password: String = "secret123"): MainActivity {
        val login = launch(LoginActivity::class.java)
        login.findViewById<TextView>(R.id.edt_phone).text = phone
        login.findViewById<TextView>(R.id.edt_password).text = password
        click(login, R.id.btn_login)
        return next(login, MainActivity::class.java)
    }

    protected val prefs: PreferenceUtils get() = PreferenceUtils.objInstance

    /** The shop's products by id, to change what the shop holds while the app runs. */
    @Suppress("UNCHECKED_CAST")
    protected fun shopProducts(): Map<Int, JsonObject> =
        ShopServer::class.java.getDeclaredField("products").apply { isAccessible = true }.get(server) as Map<Int, JsonObject>
}
