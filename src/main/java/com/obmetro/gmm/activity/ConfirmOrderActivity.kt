/*
 * Shows the order-confirmation screen. It reads buyer and delivery details from the launching
 * intent and from stored preferences, and lists the cart held in ShoppingCatFragment's static
 * fields. The displayed total is the subtotal minus the coupon plus shipping. Checkout sends the
 * order through OrderViewModel, and the result comes back as EventBus events handled on the main
 * thread. The subscription starts in onResume and ends in onDestroy. On success the shared cart,
 * price data and coupon preferences are cleared and the user moves on to ContinueShoppingActivity.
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
import com.obmetro.gmm.adapter.ConfirmOrderAdapter
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.OrderViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.OrderEvent
import com.obmetro.gmm.fragment.ShoppingCatFragment
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import java.text.NumberFormat

import kotlinx.android.synthetic.main.activity_confirm_order.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfirmOrderActivity : BaseActivity(), BaseDelegate {

    /**
     * Created only on first access, which happens inside reloadUI.
     */
    val db by lazy { UIStringDB(this) }

    private var token = ""
    private var u_name = ""
    private var u_phone = ""
    private var u_address = ""
    private var selectedPayment = ""
    private var selectedDeliver = ""
    private var regionID = ""
    private var townID = ""
    private var remark = ""
    private var shipping_price = ""
    private var l_code = ""
    private var coupon_title = ""
    private var coupon_price = ""
    /**
     * Holds the total with the default locale's grouping separators, for example 16500 becomes
     * "16,500" in an English locale.
     */
    private var thousandUpdateTotal = ""

    private var orderViewModel: OrderViewModel? = null
    private var confirmOrderAdapter: ConfirmOrderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_order)

        // Calling toString on a nullable value turns a missing preference or extra into the text
        // "null", not an empty string, so later equality checks against "" or "0" see that text.
        token = PreferenceUtils.objInstance?.token.toString()
        u_name = intent.getStringExtra(NAME).toString()
        u_phone = intent.getStringExtra(PHONE).toString()
        u_address = intent.getStringExtra(ADDRESS).toString()
        selectedPayment = intent.getStringExtra(PAYMENT_METHOD).toString()
        selectedDeliver = intent.getStringExtra(DELIVER_METHOD).toString()
        regionID = intent.getStringExtra(REGION_ID).toString()
        townID = intent.getStringExtra(TOWNSHIP_ID).toString()
        remark = intent.getStringExtra(REMARK).toString()
        shipping_price = intent.getStringExtra(SHIP_FEE).toString()
        coupon_title = PreferenceUtils.objInstance?.couponTitle.toString()
        coupon_price = PreferenceUtils.objInstance?.couponPrice.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()
        // The view model is scoped to this activity, so it is reused when the activity is
        // recreated after a configuration change.
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)
        orderViewModel?.init("https://store.example/")

        setUpButton(btn_checkout, true)
        setUpButton(iv_back, true)

        setUpConfirmOrder()
        val couponCode = PreferenceUtils.objInstance?.couponTitle.toString()

        if (shipping_price == "0"){
            tv_ship_price.text = getString(R.string.ks) + "0"
        }else{
            tv_ship_price.text = getString(R.string.ks) + shipping_price
        }

        var updateCoupon = 0
        // The coupon row is shown only when a coupon price is stored. Its commas are stripped
        // before parsing, so "1,000" becomes 1000. Text that is not a plain integer after
        // stripping makes toInt throw.
        if (coupon_price != ""){
            println("Coupon Price ::: $coupon_price")
            ll_coupon.visibility = View.VISIBLE
            txt_coupon.text = getString(R.string.coupon) + "(" + couponCode + ")"
            tv_coupon_price.text = getString(R.string.ks) + "-" + coupon_price
            val noCommaCoupon = coupon_price.replace(",","")
            updateCoupon = noCommaCoupon.toInt()
        }else{
            ll_coupon.visibility = View.GONE
        }

        // The subtotal comes from a static field shared with the cart fragment. A null price
        // object or null subtotal counts as 0.
        val data = ShoppingCatFragment.priceData
        var noCommaSubtotal = data?.subtotal
        noCommaSubtotal = noCommaSubtotal?.replace(",", "")
        val updateSubtotal = noCommaSubtotal?.toInt() ?: 0
        // The shipping fee from the intent must parse as an integer once commas are removed, or
        // toInt throws.
        val updateShipping = shipping_price.replace(",","").toInt()
        // Example: subtotal "15,000", coupon "1,000" and shipping "2,500" give 15000 - 1000 + 2500
        // = 16500.
        val updateTotal = updateSubtotal.minus(updateCoupon).plus(updateShipping)

        val formatter = NumberFormat.getIntegerInstance()
        thousandUpdateTotal = formatter.format(updateTotal)

        // The subtotal is shown as the stored string, not reformatted, so its grouping depends on
        // how the cart fragment wrote it.
        tv_subtotal_price.text = getString(R.string.ks) + "${ShoppingCatFragment.priceData?.subtotal}"
        tv_total_price.text = getString(R.string.ks) + thousandUpdateTotal

        reloadUI()
    }

    // Loads the localized labels from the database; index 0 is English, 1 is Myanmar, 2 is the fallback
    private fun reloadUI(){
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            // When the table is empty, the labels keep the text set in the layout.
            if (resultUI.isNotEmpty()){
                when(l_code) {
                    "en" -> {
                        txt_subtotal.text = resultUI[0].subTotal
                        txt_total.text = resultUI[0].total
                    }
                    "mm" -> {
                        txt_subtotal.text = resultUI[1].subTotal
                        txt_total.text = resultUI[1].total
                    }
                    else -> {
                        txt_subtotal.text = resultUI[2].subTotal
                        txt_total.text = resultUI[2].total
                    }
                }
            }
        }
    }

    /**
     * Only the checkout button and the back arrow are handled here; any other id is ignored.
     */
    override fun onClick(view: View) {
        when(view.id){
            R.id.btn_checkout -> {
                    showProgressBar()
                    // Prefixes the stored token with the Bearer scheme.
                    val bear = "Bearer $token"
                    // Nothing is returned here. The outcome arrives later as an OrderEvent in
                    // orderAdd or getError, and both of them hide the progress bar shown above.
                    orderViewModel?.orderAdd(bear, u_name, u_phone, u_address, selectedPayment, selectedDeliver, regionID, townID, remark, shipping_price, l_code)
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    private fun setUpConfirmOrder(){

        val layoutManger = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL, false)
        rv_checkout_order.layoutManager = layoutManger
        // Adds 24 units of spacing between rows, in the decoration's HORIZONTAL mode.
        rv_checkout_order.addItemDecoration(
            EqualSpacingItemDecoration(
                24,
                EqualSpacingItemDecoration.HORIZONTAL))
        rv_checkout_order.setHasFixedSize(true)
        rv_checkout_order.isNestedScrollingEnabled = true

        confirmOrderAdapter = ConfirmOrderAdapter(GMMApp.instance)

        // Shows the same list object the cart fragment keeps. When it is null, the adapter gets no
        // data and the list stays empty.
        val data = ShoppingCatFragment.temOrderCart
        if (data != null) {
            confirmOrderAdapter?.setNewData(data)
        }

        rv_checkout_order.adapter = confirmOrderAdapter
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orderAdd(response: OrderEvent.OrderAdd){
        hideProgressBar()
        if (response.response.success){
            val cartData = ShoppingCatFragment.temOrderCart
            // Clearing the shared list empties the cart for every other holder of the same object
            // as well.
            cartData?.clear()
            ShoppingCatFragment.priceData = null
            showMessage(response.response.message)
            // Resets all three coupon preferences so the next order starts without this coupon.
            PreferenceUtils.objInstance?.coupon = false
            PreferenceUtils.objInstance?.couponTitle = ""
            PreferenceUtils.objInstance?.couponPrice = ""
            // Passes the server's message on to the next screen, then finish removes this one from
            // the back stack.
            startActivity(ContinueShoppingActivity.getIntent(response.response.message))
            finish()
        } else {
            showMessage(response.response.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getError(error: OrderEvent.ErrorEvent){
        hideProgressBar()
        showMessage(error.errorMessage)
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    /**
     * EventBus throws when the same subscriber registers twice, and onResume runs again after
     * every pause, hence the check.
     */
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Looks up a sticky event of exactly the OrderEvent class, so it can be removed and not
        // redelivered to later subscribers.
        val checkoutEvent = EventBus.getDefault().getStickyEvent(OrderEvent::class.java)
        // Better check that an event was actually posted before
        if (checkoutEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(checkoutEvent)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        // Uses the application context, so the toast does not keep a reference to this activity.
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        check_out_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        check_out_progress.visibility = View.GONE
    }

    /**
     * These keys must match between getIntent, which writes the extras, and onCreate, which reads
     * them.
     */
    companion object{
        const val NAME = "name"
        const val PHONE = "phone"
        const val ADDRESS = "address"
        const val PAYMENT_METHOD = "payment"
        const val DELIVER_METHOD  = "deliver"
        const val REGION_ID  = "region_ID"
        const val TOWNSHIP_ID  = "town_ID"
        const val REMARK  = "remark"
        const val SHIP_FEE = "ship_fee"

        /**
         * Bundles all nine checkout values into an intent aimed at this activity. Each value is
         * stored under its companion key and read back in onCreate.
         */
        fun getIntent(name: String, phone: String, address: String, payment_method: String,
                      delivery_method: String, region_id: String, town_id: String, remark: String,
                      shipping_fee: String): Intent {
            val intent = Intent(GMMApp.instance, ConfirmOrderActivity::class.java)
            intent.putExtra(NAME, name)
            intent.putExtra(PHONE, phone)
            intent.putExtra(ADDRESS, address)
            intent.putExtra(PAYMENT_METHOD, payment_method)
            intent.putExtra(DELIVER_METHOD, delivery_method)
            intent.putExtra(REGION_ID, region_id)
            intent.putExtra(TOWNSHIP_ID, town_id)
            intent.putExtra(REMARK, remark)
            intent.putExtra(SHIP_FEE, shipping_fee)
            return intent
        }
    }
}
