/*
 * Runs the checkout form. On create it fills name, phone and address from saved preferences and
 * asks OrderViewModel for delivery methods, payment methods and regions. The replies come back as
 * OrderEvent objects delivered through EventBus on the main thread. The delivery and payment
 * replies fill the two list adapters and preselect their first entry; the region reply is stored
 * for the region spinner. Choosing a region fetches townships, and choosing a township fetches a
 * shipping fee. The chosen ids sit in string fields that the continue button checks and then hands
 * to ConfirmOrderActivity.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.adapter.DeliveryMethodAdapter
import com.obmetro.gmm.adapter.PaymentMethodAdapter
import com.obmetro.gmm.adapter.RegionSpinnerAdapter
import com.obmetro.gmm.adapter.TownshipSpinnerAdapter
import com.obmetro.gmm.data.response.DeliveryMethodResponse
import com.obmetro.gmm.data.response.PaymentMethodResponse
import com.obmetro.gmm.data.response.RegionResponse
import com.obmetro.gmm.data.response.TownshipResponse
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.OrderViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.DeliMethodSelectedDelegate
import com.obmetro.gmm.delegate.PayMethodSelectedDelegate
import com.obmetro.gmm.event.OrderEvent
import com.obmetro.gmm.event.RegionResult
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import kotlinx.android.synthetic.main.activity_check_out.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own listener for list taps, spinner picks, the terms checkbox and the
 * buttons passed to setUpButton, so each callback branches on a view or parent id.
 */
class CheckOutActivity : BaseActivity(), BaseDelegate, DeliMethodSelectedDelegate, PayMethodSelectedDelegate,
    AdapterView.OnItemSelectedListener
    , CompoundButton.OnCheckedChangeListener {
    private var regionSpinnerAdapter: RegionSpinnerAdapter? = null
    private var townshipSpinnerAdapter: TownshipSpinnerAdapter? = null
    private var orderViewModel: OrderViewModel? = null
    // Holds regions from successful getRegion replies. setUpRegionSpinner copies it behind a
    // placeholder entry, so if the spinner is built before any region reply arrives, it holds only
    // the placeholder.
    private var regionList: MutableList<RegionResponse.Data.Region> = mutableListOf()
    private var selectedRegion: RegionResponse.Data.Region? = null
    private var selectedTownship: TownshipResponse.Data.Township? = null
    private var delimethodList: MutableList<DeliveryMethodResponse.Data.DeliveryMethod> = mutableListOf()
    private var paymethodList: MutableList<PaymentMethodResponse.Data.PaymentMethod> = mutableListOf()
    private var token: String = ""
    // Holds the server ids of the chosen payment and delivery methods. They stay empty until a
    // list reply with at least one entry arrives.
    private var selectedPaymentMethod: String = ""
    private var selectedDeliveryMethod: String = ""
    private var paymentMethodAdapter: PaymentMethodAdapter? = null
    private var deliveryMethodAdapter: DeliveryMethodAdapter? = null
    // Holds the index of the checked row in paymethodList and delimethodList. Both start at 0,
    // matching the first entry that each list reply checks.
    private var poldPosition: Int = 0
    private var doldPosition: Int = 0
    private var itemNew: PaymentMethodResponse.Data.PaymentMethod? = null
    // Holds the chosen region and township ids as strings. The placeholder spinner entry yields
    // "0", which onClick and getShippingFee treat as no choice.
    private var region_id: String = ""
    private var township_id: String = ""
    private var remark: String = ""
    // Holds the fee text from the last successful fee reply, starting at "0". onClick forwards it
    // only when the delivery method id is "2".
    private var shipping_price: String = "0"
    private var l_code: String = ""
    private var u_name: String = ""
    private var u_phone: String = ""
    private var u_address: String = ""
    // Mirrors the terms checkbox and is kept current by onCheckedChanged.
    private var termAndcondition = false
    // Counts the three list requests sent in onCreate. The delivery, payment and region handlers
    // each decrement it, and the progress bar hides when the third reply arrives, whether it
    // succeeded or failed.
    private var pendingLists = 3
    // Built on first access, which happens inside reloadUI.
    val db by lazy { UIStringDB(this) }

    // The view model is initialised before the three requests are sent, and the progress bar is
    // shown first so the pendingLists countdown has something to hide. The adapters that the reply
    // handlers fill are created by setUpDeliveryMethod and setUpPaymentMethod, and reloadUI then
    // replaces the layout labels with stored translations.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_out)
        // Calling toString on a nullable call chain turns a missing instance or value into the
        // text "null" rather than throwing.
        token = PreferenceUtils.objInstance?.getToken().toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()
        u_name = PreferenceUtils.objInstance?.getFullName().toString()
        u_phone = PreferenceUtils.objInstance?.getPhoneNum().toString()
        u_address = PreferenceUtils.objInstance?.getAddress().toString()
        edt_name.setText(u_name)
        edt_phone.setText(u_phone)
        edt_address.setText(u_address)
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)
        orderViewModel?.init("https://shop.example/")
        showProgressBar()
        orderViewModel?.getDeliveryMethod("Bearer $token", l_code)
        orderViewModel?.getPaymentMethod("Bearer $token", l_code)
        orderViewModel?.getRegion("Bearer $token", l_code)
        setUpDeliveryMethod()
        setUpPaymentMethod()
        setUpButton(iv_back, true)
        setUpButton(btn_continue,true)
        setUpButton(tv_term_and_condition, true)
        tc_check.setOnCheckedChangeListener(this)
        reloadUI()
    }

    // Reads the stored UI strings in a coroutine tied to the activity lifecycle and chooses a row
    // by language: row 0 for "en", row 1 for "mm", row 2 for any other code. If the table is
    // empty, the layout's own labels stay. Each branch reads a fixed index, so with any code other
    // than "en" or "mm" the table needs at least three rows.
    private fun reloadUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            if (resultUI.isNotEmpty())
            {
                when (l_code) {
                    "en" -> {
                        toolbar_check_text.text = resultUI[0].checkout
                        tv_title.text = resultUI[0].personalDetails
                        tv_pd_name.text = resultUI[0].fullName
                        edt_full_name.hint = resultUI[0].fullName
                        tv_pd_phone.text = resultUI[0].phone
                        edt_phone_input.hint = resultUI[0].phone
                        tv_pd_address.text = resultUI[0].shippingAddress
                        edt_address_input.hint = resultUI[0].shippingAddress
                        tv_chk_delivery_method.text = resultUI[0].deliverMethod
                        tv_chk_payment_method.text = resultUI[0].paymentMethod
                        tv_pd_remark.text = resultUI[0].remark
                        edt_comment.hint = resultUI[0].comment
                        tv_pd_agree.text = resultUI[0].agreeTerms
                        tv_term_and_condition.text = resultUI[0].termsAndConditions
                        btn_continue.text = resultUI[0].continueCta
                    }
                    "mm" -> {
                        toolbar_check_text.text = resultUI[1].checkout
                        tv_title.text = resultUI[1].personalDetails
                        tv_pd_name.text = resultUI[1].fullName
                        edt_full_name.hint = resultUI[1].fullName
                        tv_pd_phone.text = resultUI[1].phone
                        edt_phone_input.hint = resultUI[1].phone
                        tv_pd_address.text = resultUI[1].shippingAddress
                        edt_address_input.hint = resultUI[1].shippingAddress
                        tv_chk_delivery_method.text = resultUI[1].deliverMethod
                        tv_chk_payment_method.text = resultUI[1].paymentMethod
                        tv_pd_remark.text = resultUI[1].remark
                        edt_comment.hint = resultUI[1].comment
                        tv_pd_agree.text = resultUI[1].agreeTerms
                        tv_term_and_condition.text = resultUI[1].termsAndConditions
                        btn_continue.text = resultUI[1].continueCta
                    }
                    else -> {
                        toolbar_check_text.text = resultUI[2].checkout
                        tv_title.text = resultUI[2].personalDetails
                        tv_pd_name.text = resultUI[2].fullName
                        edt_full_name.hint = resultUI[2].fullName
                        tv_pd_phone.text = resultUI[2].phone
                        edt_phone_input.hint = resultUI[2].phone
                        tv_pd_address.text = resultUI[2].shippingAddress
                        edt_address_input.hint = resultUI[2].shippingAddress
                        tv_chk_delivery_method.text = resultUI[2].deliverMethod
                        tv_chk_payment_method.text = resultUI[2].paymentMethod
                        tv_pd_remark.text = resultUI[2].remark
                        edt_comment.hint = resultUI[2].comment
                        tv_pd_agree.text = resultUI[2].agreeTerms
                        tv_term_and_condition.text = resultUI[2].termsAndConditions
                        btn_continue.text = resultUI[2].continueCta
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
            R.id.btn_continue -> {
                println("Deleverly Method ID ::: ${selectedDeliveryMethod}")
                // The remark is optional; an empty comment box sends an empty string.
                if (edt_comment.text.isNotEmpty()) {
                    remark = edt_comment.text.toString()
                } else {
                    remark = ""
                }
                // A missing field or an unticked terms box blocks navigation. Each failing check
                // marks its own field, so several errors can show at once.
                if (edt_name.text.isNullOrEmpty() || edt_phone.text.isNullOrEmpty() || edt_address.text.isNullOrEmpty() || !termAndcondition) {

                    if (edt_name.text.isNullOrEmpty()) {
                        edt_name.error = getString(R.string.fill_full_name)
                    }
                    if (edt_phone.text.isNullOrEmpty()) {
                        edt_phone.error = getString(R.string.please_enter_phone)
                    }
                    if (edt_address.text.isNullOrEmpty()) {
                        edt_address.error = getString(R.string.enter_address)
                    }
                    if (!termAndcondition) {
                        showMessage(getString(R.string.check_terms_conditoins))
                    }
                } else {
                    // Delivery method id "2" needs a region, township and fee. Other methods pass
                    // the current region and township ids unchanged but a fixed fee of "0".
                    if (selectedDeliveryMethod == "2") {

                        println("Region ID :: $region_id")
                        // Spinner position 0 is the placeholder with id 0, so "0" here means the
                        // prompt row is still selected.
                        if (region_id == "0") {
                            showMessage("Please select Region.")
                        } else if (township_id == "0") {
                            showMessage("Please select Township.")
                        } else {
                            // shipping_price is whatever the last successful fee reply set; a
                            // failed or pending fee request leaves the earlier value, which starts
                            // at "0".
                            startActivity(
                                ConfirmOrderActivity.getIntent(
                                    edt_name.text.toString(),
                                    edt_phone.text.toString(),
                                    edt_address.text.toString(),
                                    selectedPaymentMethod,
                                    selectedDeliveryMethod,
                                    region_id,
                                    township_id,
                                    remark,
                                    shipping_price
                                )
                            )

                        }
                    } else {
                        startActivity(
                            ConfirmOrderActivity.getIntent(
                                edt_name.text.toString(),
                                edt_phone.text.toString(),
                                edt_address.text.toString(),
                                selectedPaymentMethod,
                                selectedDeliveryMethod,
                                region_id,
                                township_id,
                                remark,
                                "0"
                            )
                        )
                    }
                }
            }
            R.id.tv_term_and_condition -> {
                startActivity(TermsAndConditionActivity.getIntent())
            }
        }
    }

    // The countdown runs before the success check, so a failed reply still counts toward hiding
    // the progress bar. On success the list is replaced, its first entry is checked, and its id
    // becomes the selection, matching doldPosition's starting value of 0. An empty list leaves
    // selectedDeliveryMethod unchanged.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDeliveryMethod(response: OrderEvent.GetDeliveryMethod) {
        if (--pendingLists == 0) hideProgressBar()
        if (response.response.success) {
            delimethodList.clear()
            delimethodList.addAll(response.response.data.deliveryMethod)
            if (delimethodList.size != 0) {
                delimethodList[0].isCheck = true
                selectedDeliveryMethod = delimethodList[0].id
            }
            deliveryMethodAdapter?.setNewData(delimethodList)
        } else {
            showMessage(response.response.message)
        }
    }

    // Follows the same steps as getDeliveryMethod for payment methods: count down, replace
    // paymethodList, check and select its first entry, then hand the list to the payment adapter.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPaymentMethod(response: OrderEvent.GetPaymentMethod) {
        if (--pendingLists == 0) hideProgressBar()
        if (response.response.success) {
            paymethodList.clear()
            paymethodList.addAll(response.response.data.paymentMethods)
            if (paymethodList.size != 0) {
                paymethodList[0].isCheck = true
                selectedPaymentMethod = paymethodList[0].id
            }
            paymentMethodAdapter?.setNewData(paymethodList)
        } else {
            showMessage(response.response.message)
        }
    }

    // Only stores regions; the spinner is built later by setUpRegionSpinner.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getRegion(response: OrderEvent.GetRegion) {
        if (--pendingLists == 0) hideProgressBar()
        if (response.response.success) {

            // Regions are appended without clearing, so each successful reply adds its entries
            // after any already held.
            regionList.addAll(response.response.data.regions)

        } else {
            showMessage(response.response.message)
        }
    }

    // Builds a new township adapter for every successful reply, with the placeholder first.
    // Spinner positions therefore shift by one: position 3 shows townships[2] from the reply.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTownship(response: OrderEvent.GetTownship) {
        hideProgressBar()
        if (response.response.success) {
            // Entry with id 0 stands for "nothing selected"
            var nullTownshipVO: MutableList<TownshipResponse.Data.Township> = ArrayList()
            var nullTownship = TownshipResponse.Data.Township(0, "")
            nullTownshipVO.add(nullTownship)
            nullTownshipVO.addAll(response.response.data.townships)
            townshipSpinnerAdapter = TownshipSpinnerAdapter(
                GMMApp.instance,
                R.layout.view_item_township_spinner,
                nullTownshipVO
            )
            township_spinner.adapter = townshipSpinnerAdapter
            // One listener serves both spinners; onItemSelected tells them apart by parent id.
            township_spinner.onItemSelectedListener = this

        } else {
            showMessage(response.response.message)
        }
    }

    // Only stores the fee text; nothing on this screen shows it. A failed reply keeps the previous
    // fee.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getShippingFee(response: OrderEvent.GetShippingFee) {
        hideProgressBar()
        if (response.response.success) {
            shipping_price = response.response.data.shippingFee
        } else {
            showMessage(response.response.message)
        }
    }

    // When the adapter's callback receives the value 2, the address block is shown and the region
    // spinner is rebuilt from regionList. Any other value hides the block. This value is what the
    // adapter passes to the callback, not the delivery method id that onClick compares with "2".
    private fun setUpDeliveryMethod() {

        val linearLayoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL, false)
        rv_delivery.layoutManager = linearLayoutManager
        // The payment list uses the same spacing value of 24 in vertical mode.
        rv_delivery.addItemDecoration(EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.VERTICAL))
        rv_delivery.setHasFixedSize(true)
        rv_payment.setNestedScrollingEnabled(true)
        deliveryMethodAdapter =
            DeliveryMethodAdapter(GMMApp.instance, this, fun(pos: Int) {
                if (pos == 2)
                {
                    ll_address.visibility = View.VISIBLE
                    setUpRegionSpinner()
                }
                else
                {
                    ll_address.visibility = View.GONE
                }
            })
        rv_delivery.adapter = deliveryMethodAdapter

    }

    // Sets up the payment list like setUpDeliveryMethod but without a callback. The activity,
    // which implements PayMethodSelectedDelegate, is passed to the adapter.
    private fun setUpPaymentMethod() {
        val linearLayoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL, false)
        rv_payment.layoutManager = linearLayoutManager
        rv_payment.addItemDecoration(EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.VERTICAL))
        rv_payment.setHasFixedSize(true)
        rv_payment.setNestedScrollingEnabled(true)
        paymentMethodAdapter =
            PaymentMethodAdapter(GMMApp.instance, this)
        rv_payment.adapter = paymentMethodAdapter

    }


    /*----------> Spinners Event Code  <----------*/

    fun setUpRegionSpinner() {
        // Entry with id 0 stands for "nothing selected"
        var nullRegionVO: MutableList<RegionResponse.Data.Region> = ArrayList()
        var nullRegion = RegionResponse.Data.Region(0, "")
        nullRegionVO.add(nullRegion)
        // Regions follow the placeholder, so spinner position n shows regionList[n - 1] for any n
        // of 1 or more.
        nullRegionVO.addAll(regionList)
        // A new adapter is built on each call, so regions that arrived since the previous call are
        // included.
        regionSpinnerAdapter =
            RegionSpinnerAdapter(GMMApp.instance, R.layout.view_item_region_spinner, nullRegionVO)
        region_spinner.adapter = regionSpinnerAdapter
        region_spinner.onItemSelectedListener = this
    }

    // A region pick stores its id and requests townships for it, including the placeholder, whose
    // id 0 is passed as is. A township pick stores its id and asks getShippingFee for a fee.
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent?.id) {
            R.id.region_spinner -> {
                selectedRegion = regionSpinnerAdapter?.getItem(position)

                if (selectedRegion != null) {
                    orderViewModel?.getTownship("Bearer $token", selectedRegion!!.id, l_code)
                    region_id = selectedRegion?.id.toString()
                }
            }
            R.id.township_spinner -> {
                selectedTownship = townshipSpinnerAdapter?.getItem(position)
                township_id = selectedTownship?.id.toString()
                getShippingFee()
            }

        }

    }

    // Requests a fee only when neither id is the placeholder's "0". For example, region "5" with
    // township "0" sends nothing and leaves shipping_price as it was.
    private fun getShippingFee() {
        if (region_id != "0" && township_id != "0") {
            orderViewModel?.getShippingFee("Bearer $token", region_id, township_id, l_code)

        }

    }

    // The ids keep their last values when a spinner reports no selection.
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    // Moves the check mark: the tapped row is checked, the row at doldPosition is unchecked, the
    // whole list is redrawn, and the tapped row's id becomes the selection. Tapping the already
    // checked row just checks it again. For example, with row 0 checked, tapping row 2 unchecks
    // row 0, checks row 2 and sets doldPosition to 2.
    override fun onTapDeliveryMethod(deliveryMethod: DeliveryMethodResponse.Data.DeliveryMethod, position: Int) {

        if (doldPosition != position) {
            delimethodList[position].isCheck = true
            delimethodList[doldPosition].isCheck = false
        } else {
            delimethodList[position].isCheck = true
        }
        doldPosition = position
        deliveryMethodAdapter?.notifyDataSetChanged()
        selectedDeliveryMethod = delimethodList[position].id

    }

    // Uses the same single-choice steps as onTapDeliveryMethod, with poldPosition and
    // paymethodList.
    override fun onTapPaymentMethod(paymentMethod: PaymentMethodResponse.Data.PaymentMethod, position: Int) {

        if (poldPosition != position) {
            paymethodList[position].isCheck = true
            paymethodList[poldPosition].isCheck = false
        } else {
            paymethodList[position].isCheck = true
        }
        poldPosition = position
        paymentMethodAdapter?.notifyDataSetChanged()
        selectedPaymentMethod = paymethodList[position].id


    }





    companion object {
        /**
         * Carries no extras; the screen reads what it needs from preferences and the view model.
         */
        fun getIntent(): Intent {
            return Intent(GMMApp.instance, CheckOutActivity::class.java)
        }
    }


    /*----------> Event Bus Code  <----------*/

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration();
    }

    // EventBus throws if the same subscriber registers twice, and onResume runs every time the
    // screen comes back to the front, hence the isRegistered check.
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // Removes any sticky OrderEvent or RegionResult left on the bus, so later subscribers are not
    // handed them, then unregisters this activity.
    override fun onDestroy() {
        super.onDestroy()
        val eventOrder: OrderEvent? = EventBus.getDefault().getStickyEvent(OrderEvent::class.java)
        val eventRegion: RegionResult? = EventBus.getDefault().getStickyEvent(RegionResult::class.java)
        if (eventOrder != null || eventRegion != null) {
            eventOrder?.let { EventBus.getDefault().removeStickyEvent(it) }
            eventRegion?.let { EventBus.getDefault().removeStickyEvent(it) }
        }
        EventBus.getDefault().unregister(this)
    }


    /*----------> Other  <----------*/
    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }


    override fun showProgressBar() {
        chk_progress.visibility = View.VISIBLE
    }


    override fun hideProgressBar() {
        // INVISIBLE keeps the progress view's space in the layout, unlike GONE.
        chk_progress.visibility = View.INVISIBLE
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Reads the checkbox directly instead of using isChecked. tc_check is the only view given
        // this listener here, so both give the same value.
        termAndcondition = tc_check.isChecked
    }
}
