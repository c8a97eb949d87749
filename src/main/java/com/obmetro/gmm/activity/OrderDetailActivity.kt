/*
 * Shows the items of one order. onCreate reads the order id, stored token and language code, then
 * asks OrderViewModel for the order detail and shows a spinner. The reply comes back as an
 * EventBus event, handled on the main thread: success fills the list adapter, and failure or an
 * error event shows a toast. The bus is registered in onResume and released in onDestroy, which
 * also clears sticky events of both reply types. The toolbar title is read from stored UI strings,
 * picking the row that matches the language code.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.adapter.OrderDetailAdapter
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.OrderViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.OrderEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.android.synthetic.main.activity_order_detail.*

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailActivity : BaseActivity(), BaseDelegate {

    private var orderDetailAdapter: OrderDetailAdapter? = null
    private var orderViewModel: OrderViewModel? = null
    private val db by lazy { UIStringDB(this) }
    private var token = ""
    private var order_id = ""
    private var l_code = ""


    companion object {
        const val ORDER_ID = "orderID"

        /**
         * Builds an explicit intent carrying the id under ORDER_ID, the key onCreate reads back.
         * The application context only names the target class; the caller starts the activity.
         */
        fun getIntent(id: String) : Intent {
            val intent = Intent(GMMApp.instance, OrderDetailActivity::class.java)
            intent.putExtra(ORDER_ID, id)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        // A missing extra becomes the text "null" through toString, so the request still goes out
        // with that value.
        order_id = intent.getStringExtra(ORDER_ID).toString()
        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        orderViewModel = ViewModelProviders.of(this)[OrderViewModel::class.java]
        orderViewModel?.init("https://api.example/")

        showProgressBar()
        // The request starts before the adapter exists and before registration in onResume. If the
        // reply is posted off the main thread, MAIN delivery queues it until onCreate has finished
        // and the adapter is set.
        orderViewModel?.orderDetail("Bearer $token", order_id, l_code)
        setUpOrderDetail()
        setUpButton(iv_back, true)

        // Only emptiness is checked, so every language branch needs at least three stored rows.
        // For example, "mm" reads row 1, and any code other than "en" or "mm" reads row 2.
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            if (resultUI.isNotEmpty()) {
                // Stored UI strings are ordered: English, Myanmar, then the fallback language
                when (l_code) {
                    "en" -> {
                        toolbar_text_order_item.text = resultUI[0].orderItemTitle
                    }
                    "mm" -> {
                        toolbar_text_order_item.text = resultUI[1].orderItemTitle
                    }
                    else -> {
                        toolbar_text_order_item.text = resultUI[2].orderItemTitle
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getOrderDetail(response: OrderEvent.OrderDetail) {
        hideProgressBar()
        if (response.response.success) {
            orderDetailAdapter?.setNewData(response.response.data)
        } else {
            showMessage(response.response.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getError(error: OrderEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(error.errorMessage)
    }

    private fun setUpOrderDetail() {
        val linearLayoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL, false)
        rv_order_detail.layoutManager = linearLayoutManager
        // Passes 24 to EqualSpacingItemDecoration with its VERTICAL mode.
        rv_order_detail.addItemDecoration(EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.VERTICAL))
        rv_order_detail.setHasFixedSize(true)
        rv_order_detail.isNestedScrollingEnabled = true
        orderDetailAdapter = OrderDetailAdapter(GMMApp.instance)
        rv_order_detail.adapter = orderDetailAdapter
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    /**
     * onResume runs on every return to the screen, and registering an already registered
     * subscriber with EventBus throws, hence the check.
     */
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If replies were posted as sticky, a later instance would get this order's stale result
        // on registration, so both types are cleared first.
        EventBus.getDefault().removeStickyEvent(OrderEvent.OrderDetail::class.java)
        EventBus.getDefault().removeStickyEvent(OrderEvent.ErrorEvent::class.java)
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        order_detail_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE keeps the spinner's layout space, so the list does not shift when it hides.
        order_detail_progress.visibility = View.INVISIBLE
    }
}
