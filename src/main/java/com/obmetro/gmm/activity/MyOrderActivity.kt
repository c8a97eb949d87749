/*
 * Shows the user's order list. onCreate requests the orders through OrderViewModel and shows a
 * progress bar, and the result arrives later as an EventBus OrderEvent.MyOrder handled on the main
 * thread. That handler hides the progress bar and then fills the adapter, shows the empty-list
 * text or toasts the server message. The toolbar title comes from the local UIStringDB according
 * to the language code, and tapping an order opens its detail screen by id.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.adapter.MyOrderAdapter
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.OrderViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.OrderItemDelegate
import com.obmetro.gmm.event.OrderEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyOrderActivity : BaseActivity(), BaseDelegate, OrderItemDelegate {
    private var token: String = ""
    private var l_code: String = ""
    private var orderViewModel: OrderViewModel? = null
    /**
     * Created in setUpMyOrder, and myOrder's safe call skips the data while it is null.
     */
    private var myOrderAdapter: MyOrderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)

        token = PreferenceUtils.objInstance?.getToken().toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)
        orderViewModel?.init("https://shop.example/")
        showProgressBar()
        // The header is "Bearer " plus the token, and the reply comes back through myOrder, not as
        // a return value.
        orderViewModel?.myOrder("Bearer $token", l_code)

        val backView = findViewById<ImageView>(R.id.iv_back)
        setUpButton(backView, true)
        // The adapter has to exist before a MyOrder event arrives, or the list data is dropped.
        setUpMyOrder()
        reloadUI()
    }

    /**
     * The database object is built on first access, from the reloadUI coroutine.
     */
    val db by lazy { UIStringDB(this) }

    // Rows 0, 1 and 2 hold the UI strings for "en", "mm" and the remaining language
    private fun reloadUI() {
        // The coroutine is tied to the activity's lifecycle, and when the table is empty the title
        // keeps its layout text.
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            if (resultUI.isNotEmpty()){
                // Any code other than en and mm reads row 2, and so does the text "null".
                when (l_code) {
                    "en"->{
                        findViewById<TextView>(R.id.toolbar_text_my_order).text = resultUI[0].myOrders
                    }
                    "mm"->{
                        findViewById<TextView>(R.id.toolbar_text_my_order).text = resultUI[1].myOrders
                    }
                    else->{
                        findViewById<TextView>(R.id.toolbar_text_my_order).text = resultUI[2].myOrders
                    }
                }
            }


        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * Success with at least one order fills the adapter, while success with zero orders only shows
     * tv_no_order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myOrder(response: OrderEvent.MyOrder) {
        hideProgressBar()
        if (response.response.success) {
            if (response.response.data.data.size > 0) {
                findViewById<TextView>(R.id.tv_no_order).visibility = View.INVISIBLE
                myOrderAdapter?.setNewData(response.response.data.data)
            } else {
                findViewById<TextView>(R.id.tv_no_order).visibility = View.VISIBLE
            }
        } else {
            showMessage(response.response.message)
        }
    }

    private fun setUpMyOrder() {
        // The list is vertical, and EqualSpacingItemDecoration adds a spacing of 24 between rows.
        val layoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL, false)
        val rvOrder = findViewById<RecyclerView>(R.id.rv_my_order)
        rvOrder.layoutManager = layoutManager
        rvOrder.addItemDecoration(
            EqualSpacingItemDecoration(
                24,
                EqualSpacingItemDecoration.VERTICAL
            )
        )
        // This tells RecyclerView that adapter changes do not change its own size.
        rvOrder.setHasFixedSize(true)
        rvOrder.isNestedScrollingEnabled = true
        // The activity is the adapter's second argument, and onTapOrder is its OrderItemDelegate
        // callback.
        myOrderAdapter = MyOrderAdapter(GMMApp.instance, this)
        rvOrder.adapter = myOrderAdapter
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    /**
     * Same guard as elsewhere, since register throws for an already registered subscriber and
     * onResume can run many times.
     */
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a sticky event stored under the OrderEvent class key is removed, and then the
        // activity unregisters.
        val event = EventBus.getDefault().getStickyEvent(OrderEvent::class.java)
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        // The Toast uses the application context, so it does not depend on this activity's window.
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.order_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.order_progress).visibility = View.INVISIBLE
    }

    override fun onTapOrder(id: String) {
        // Opens the detail screen for the tapped order's id.
        startActivity(OrderDetailActivity.getIntent(id))
    }

    companion object {
        /**
         * Builds the intent from the app instance, so callers need no Context.
         */
        fun getIntent(): Intent {
            return Intent(GMMApp.instance, MyOrderActivity::class.java)
        }
    }
}
