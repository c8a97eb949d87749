/*
 * Runs the shop's main screen, where a bottom navigation bar swaps one fragment at a time into the
 * main container and a connection view replaces both when no network is found. On create and on
 * every resume, loadConnectionView checks connectivity, shows the fragment for the selected tab
 * again and asks ProductViewModel for the cart. The cart result comes back as an EventBus
 * ProductEvent.ViewCart on the main thread, so the activity registers in onResume and unregisters
 * in onDestroy. Fragments can also push a count through onDataPass, which updates the cart badge
 * after a delay.
 */
package com.obmetro.gmm.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.viewmodel.ProductViewModel
import com.obmetro.gmm.delegate.OnDataPass
import com.obmetro.gmm.event.ProductEvent
import com.obmetro.gmm.fragment.CategoryFragment
import com.obmetro.gmm.fragment.HomeFragment
import com.obmetro.gmm.fragment.ProfileFragment
import com.obmetro.gmm.fragment.ServiceFragment
import com.obmetro.gmm.fragment.ShoppingCatFragment
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), OnDataPass,
    BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Set by loadCart each time the connection check passes and null until then.
     */
    private var productViewModel: ProductViewModel? = null
    /**
     * If the token lookup yields null, toString turns it into the text "null".
     */
    private var token: String = ""
    /**
     * Language code sent with requests; read the same way as the token, so a null result also
     * becomes "null".
     */
    private var l_code: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This setting is process-wide, so every AppCompat activity in the app stays in light
        // mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Both values must be read before loadConnectionView, because loadCart sends them.
        token = PreferenceUtils.objInstance?.getToken().toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        loadConnectionView()

        // Only on a fresh start; when restoring, the fragment manager brings back its own
        // fragment.
        if (savedInstanceState == null) {
            navigateToHomeFragment()
        }
        // Taps on this text are handled by id in onClick.
        val tvRetry = findViewById<TextView>(R.id.tv_retry)
        setUpButton(tvRetry, true)
        val btmNavigationView = findViewById<BottomNavigationView>(R.id.bottom_bar)
        btmNavigationView.setOnNavigationItemSelectedListener(this)
    }

    /**
     * The response is not returned here but arrives later as ProductEvent.ViewCart in getViewCart,
     * and each successful connection check sends a new request.
     */
    private fun loadCart() {
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel::class.java)
        productViewModel?.init("https://shop.example/")
        // The header is "Bearer " plus the token, so token abc gives "Bearer abc".
        productViewModel?.viewCartProduct("Bearer " + token, l_code)
    }

    /**
     * The views use INVISIBLE rather than GONE, so hidden views keep their layout space.
     */
    private fun loadConnectionView() {
        if (isNetworkAvailable(GMMApp.instance)) {
            val llConView = findViewById<View>(R.id.ll_conn_view)
            llConView.visibility = View.INVISIBLE
            val frameLayout = findViewById<FrameLayout>(R.id.main_container)
            frameLayout.visibility = View.VISIBLE
            val btmNav = findViewById<BottomNavigationView>(R.id.bottom_bar)
            btmNav.visibility = View.VISIBLE
            // A selected id outside these five branches leaves the container as it is, and a
            // matching id replaces the tab's fragment with a new instance on every call.
            when (btmNav.selectedItemId) {
                R.id.action_account -> {
                    navigateToAccountFragment()
                }
                R.id.action_cart -> {
                    navigateToCartFragment()
                }
                R.id.action_category -> {
                    navigateToCategoryFragment()
                }
                R.id.action_home -> {
                    navigateToHomeFragment()
                }
                R.id.action_service_request -> {
                    navigateToServiceFragment()
                }
            }
            loadCart()
        } else {
            val llConView = findViewById<View>(R.id.ll_conn_view)
            llConView.visibility = View.VISIBLE
            val frameLayout = findViewById<FrameLayout>(R.id.main_container)
            frameLayout.visibility = View.INVISIBLE
            val btmNav = findViewById<BottomNavigationView>(R.id.bottom_bar)
            btmNav.visibility = View.INVISIBLE
        }
    }

    /**
     * recreate reruns onCreate and the connection check, and on Android 10 and later the system
     * internet connectivity panel is also opened.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_retry -> {
                recreate()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
                }
            }
        }
    }

    /**
     * The badge is looked up and set 1000 ms later on the main looper, and count must parse as a
     * decimal Int, so "3" shows 3 while other text makes toInt throw inside the runnable.
     */
    override fun onDataPass(count: String) {

        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed(Runnable {
            val badgeUI = findViewById<BottomNavigationView>(R.id.bottom_bar)
            // Storing the badge lets getViewCart update it later, and until this runs getViewCart
            // only saves the count to preferences.
            btnBadge = badgeUI.getOrCreateBadge(R.id.action_cart)
            btnBadge?.isVisible = true

            btnBadge?.verticalOffset

            btnBadge?.number = count.toInt()


        }, 1000)

    }

    /**
     * Returning true marks the tapped item as selected, even for ids no branch handles.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_account -> {
                navigateToAccountFragment()
            }
            R.id.action_cart -> {
                navigateToCartFragment()
            }
            R.id.action_category -> {
                navigateToCategoryFragment()
            }
            R.id.action_home -> {
                navigateToHomeFragment()
            }
            R.id.action_service_request -> {
                navigateToServiceFragment()
            }
        }
        return true
    }

    /**
     * None of these transactions is added to the back stack, and each one replaces whatever
     * main_container holds.
     */
    private fun navigateToHomeFragment() {
        val homeFragment: Fragment = HomeFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.main_container, homeFragment)
            .commit()
    }

    private fun navigateToCategoryFragment() {
        val categoryFragment: Fragment = CategoryFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.main_container, categoryFragment)
            .commit()
    }

    private fun navigateToCartFragment() {
        val cartFragment: Fragment = ShoppingCatFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.main_container, cartFragment)
            .commit()
    }

    private fun navigateToServiceFragment() {
        val fragment: Fragment = ServiceFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment)
            .commit()
    }

    private fun navigateToAccountFragment() {
        val accountFragment: Fragment = ProfileFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.main_container, accountFragment)
            .commit()
    }

    /**
     * onResume also follows onCreate, so the first launch runs the connection check and the cart
     * request twice.
     */
    override fun onResume() {
        super.onResume()
        loadConnectionView()
        checkEventBusRegistration()
    }

    /**
     * EventBus throws if a subscriber registers twice, and since onResume runs many times while
     * registration lasts until onDestroy, this check is needed.
     */
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The badge count is the number of cart entries, so two carts store "2" in preferences and set
     * the badge to 2, while a failed response changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getViewCart(response: ProductEvent.ViewCart) {
        if (response.viewCartResponse.success) {
            PreferenceUtils.objInstance
                ?.setBadge(response.viewCartResponse.data.carts.size.toString())
            btnBadge?.let { it -> it.number = response.viewCartResponse.data.carts.size }
        }

    }

    /**
     * The cart badge on the bottom bar, created in onDataPass.
     */
    private var btnBadge: BadgeDrawable? = null

    override fun onDestroy() {
        super.onDestroy()
        // Only a sticky event stored under the ProductEvent class key is looked up and removed.
        val event = EventBus.getDefault().getStickyEvent(ProductEvent::class.java)
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back always opens this dialog, and super is not called; Yes runs finishAffinity, which also
     * closes the activities below this one in the task with the same affinity, while No just
     * dismisses it.
     */
    override fun onBackPressed() {

        val exitMessage = this.getString(R.string.exit)
        val exitQuestion = this.getString(R.string.exit_sure)
        val yesMessage = this.getString(R.string.yes)
        val noMessage = this.getString(R.string.no)

        AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(exitMessage)
            .setMessage(exitQuestion)
            .setPositiveButton(yesMessage) { _, _ -> finishAffinity() }
            .setNegativeButton(noMessage, null).show()
    }

    /**
     * On Android M and later the active network counts only with a Wi-Fi, cellular, Ethernet or
     * Bluetooth transport, and this checks the transport, not working internet access; older
     * versions use activeNetworkInfo, where a missing network gives false.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val nw = connectivityManager.activeNetwork ?: return false
            val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false
            when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> return true
                else -> return false
            }
        } else {
            return connectivityManager.activeNetworkInfo?.isConnected ?: false
        }

    }

    companion object {
        fun getIntent(): Intent {
            // The app instance is the context, so callers need no Context of their own.
            return Intent(GMMApp.instance, MainActivity::class.java)
        }
    }
}
