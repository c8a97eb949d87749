/*
 * Shows the shopping cart and its coupon panel, talking to the server only through the two view
 * models and reacting to their replies, which arrive as EventBus events handled on the main
 * thread. onViewCreated fetches the cart, builds the list, applies localized labels from the Room
 * table and re-sends any coupon saved in preferences. Each successful reply updates the cart
 * fields, the companion state, the subtotal and total texts and the empty or content views, then
 * passes the item count to the host activity. Coupon state (applied flag, title and price) lives
 * in PreferenceUtils, so it survives the fragment and is restored on the next view creation. The
 * fragment subscribes to EventBus in onResume and unsubscribes in onDestroy.
 */
package com.obmetro.gmm.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.activity.CheckOutActivity
import com.obmetro.gmm.activity.ProductDetailActivity
import com.obmetro.gmm.adapter.ShoppingCartAdapter
import com.obmetro.gmm.data.response.CouponAddResponse
import com.obmetro.gmm.data.response.CouponRemoveResponse
import com.obmetro.gmm.data.response.ViewCartResponse
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.OrderViewModel
import com.obmetro.gmm.data.viewmodel.ProductViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.CartRemoveDelegate
import com.obmetro.gmm.delegate.OnDataPass
import com.obmetro.gmm.event.OrderEvent
import com.obmetro.gmm.event.ProductEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements BaseDelegate for the progress bar and toasts, View.OnClickListener for its own
 * buttons, and CartRemoveDelegate so the list adapter can send remove, quantity-change and detail
 * taps back here.
 */
class ShoppingCatFragment : BaseFragment(), BaseDelegate, View.OnClickListener, CartRemoveDelegate {

    /**
     * Object Instances
     */
    private var productViewModel: ProductViewModel? = null
    /**
     * Sends remove-one, remove-all and quantity-update requests; their results come back as
     * OrderEvent subclasses, not as return values.
     */
    private var orderViewModel: OrderViewModel? = null

    /**
     * Whether the coupon input panel is expanded; it starts false, so the first tap on iv_coupon
     * opens the panel.
     */
    private var flag = false
    /**
     * Set in onAttach by casting the host context, so the host activity must implement OnDataPass,
     * and passData must not run before attach.
     */
    lateinit var dataPasser: OnDataPass
    /**
     * Read once in onViewCreated and sent as "Bearer " plus this value with every request.
     */
    private var token = ""
    /**
     * Language code that picks the label row in reloadUI and is sent with cart requests.
     */
    private var l_code = ""
    /**
     * Last cart list from a view-cart or remove-row reply; checkout is allowed only when it holds
     * at least one item. A remove-all reply does not set it; the cart fetch that follows does.
     */
    private var cartList : List<ViewCartResponse.Data.Cart>? = arrayListOf()
    /**
     * Created in setUpViewCart and refilled from each successful cart reply.
     */
    private var shoppingCartAdapter : ShoppingCartAdapter? = null
    /**
     * Lazy, so the database is first built when reloadUI reads it, which needs the fragment
     * attached to an activity.
     */
    val db by lazy { UIStringDB(requireActivity()) }

    /**
     * Set to 0 only by the apply button; onViewCreated and checkout set it to 1, so a failed
     * automatic re-apply of a saved coupon stays silent and keeps the saved title.
     */
    private var couponAlert = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_shopping_cat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //init token from preference
        token = PreferenceUtils.getObjInstance()?.token.toString()

        //get language code
        l_code = LocaleUtil.getObjInstance()?.getLanguage(GMMApp.instance).toString()

        //init products
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel::class.java)
        // Both view models are initialised with a base address before any request method on them
        // is called below.
        productViewModel?.init("https://gmm.com.mm/")

        //init Order
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)
        orderViewModel?.init("https://gmm.com.mm/")


        //show progress bar
        showProgressBar()

        //calling API
        productViewModel?.viewCartProduct("Bearer $token", l_code)

        //init adapter
        setUpViewCart()

        //btn click
        setUpButton(view.findViewById(R.id.btn_place_holder), true)
        // Each id set up here has its own branch in onClick.
        setUpButton(view.findViewById(R.id.btn_apply), true)
        setUpButton(view.findViewById(R.id.btn_remove), true)
        setUpButton(view.findViewById(R.id.tv_remove_all), true)

        //ui
        setUpButton(view.findViewById(R.id.iv_coupon),true)

        //1 hides coupon error messages, 0 shows them
        couponAlert = 1

        // onViewCreated already runs on the main thread, so runOnUiThread runs this block at once,
        // before couponView.
        requireActivity().runOnUiThread {
            reloadUI()
        }

        // Shows either the apply panel or the remove button, based on the saved coupon flag.
        couponView()

        // A coupon title saved by an earlier apply is sent again so the totals shown include its
        // discount; with couponAlert at 1, a rejection leaves the title and shows no toast.
        val couponCode = PreferenceUtils.getObjInstance()?.couponTitle.toString()
        if (couponCode != ""){
            productViewModel?.couponAdd("Bearer $token", couponCode)
        }else{
            // No saved coupon, so the discount row stays hidden until a coupon is accepted.
            view.findViewById<LinearLayout>(R.id.ll_coupon_apply).visibility = View.GONE
        }

    }

    /**
     * Loads the label strings from Room and picks a row by language: row 0 for "en", row 1 for
     * "mm", row 2 for any other code. The table must hold the row being picked, or indexing
     * throws.
     */
    private fun reloadUI(){
        // Tied to the view lifecycle, so the coroutine is cancelled when the view is destroyed and
        // cannot write labels into a view that no longer exists.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            if (resultUI.isNotEmpty()){
                // For example, l_code "mm" fills every label from resultUI[1]; an empty table
                // leaves the layout's default texts.
                when (l_code) {
                    "en" -> {
                        view?.findViewById<TextView>(R.id.tv_coupon)?.text = resultUI[0].coupon
                        view?.findViewById<Button>(R.id.btn_apply)?.text = resultUI[0].apply
                        view?.findViewById<TextView>(R.id.tv_summery)?.text = resultUI[0].yourCartSummery
                        view?.findViewById<TextView>(R.id.tv_subtotal)?.text = resultUI[0].subTotal
                        view?.findViewById<TextView>(R.id.tv_total)?.text = resultUI[0].total
                        view?.findViewById<TextView>(R.id.tv_coupon_title)?.text = resultUI[0].coupon
                        view?.findViewById<TextView>(R.id.btn_place_holder)?.text = resultUI[0].checkout

                    }
                    "mm" -> {
                        view?.findViewById<TextView>(R.id.tv_coupon)?.text = resultUI[1].coupon
                        view?.findViewById<Button>(R.id.btn_apply)?.text = resultUI[1].apply
                        view?.findViewById<TextView>(R.id.tv_summery)?.text = resultUI[1].yourCartSummery
                        view?.findViewById<TextView>(R.id.tv_subtotal)?.text = resultUI[1].subTotal
                        view?.findViewById<TextView>(R.id.tv_total)?.text = resultUI[1].total
                        view?.findViewById<TextView>(R.id.tv_coupon_title)?.text = resultUI[1].coupon
                        view?.findViewById<TextView>(R.id.btn_place_holder)?.text = resultUI[1].checkout

                    }
                    else -> {
                        view?.findViewById<TextView>(R.id.tv_coupon)?.text = resultUI[2].coupon
                        view?.findViewById<Button>(R.id.btn_apply)?.text = resultUI[2].apply
                        view?.findViewById<TextView>(R.id.tv_summery)?.text = resultUI[2].yourCartSummery
                        view?.findViewById<TextView>(R.id.tv_subtotal)?.text = resultUI[2].subTotal
                        view?.findViewById<TextView>(R.id.tv_total)?.text = resultUI[2].total
                        view?.findViewById<TextView>(R.id.tv_coupon_title)?.text = resultUI[2].coupon
                        view?.findViewById<TextView>(R.id.btn_place_holder)?.text = resultUI[2].checkout

                    }
                }
            }
        }
    }

    /**
     * Assumes PreferenceUtils has an instance; the !! throws if it returns null.
     */
    private fun couponView(){
        if (PreferenceUtils.getObjInstance()?.coupon!!){
            view?.findViewById<RelativeLayout>(R.id.ll_apply)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.btn_remove)?.visibility = View.VISIBLE
        }else{
            view?.findViewById<RelativeLayout>(R.id.ll_apply)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.btn_remove)?.visibility = View.GONE
        }
    }

    /**
     * Handles the ids set up in onViewCreated; each request branch shows the progress bar, and the
     * matching event handler hides it.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_place_holder ->{
                // cartList must not be null here. An empty list does nothing, while a list of 2
                // items opens checkout.
                if (cartList?.size!! > 0){
                    // Keeps later coupon replies silent after leaving for checkout.
                    couponAlert = 1
                    startActivity(CheckOutActivity.getIntent())
                }
            }
            R.id.iv_coupon ->{
                // Toggles the panel: when collapsed, it shows ll_apply with the down arrow; when
                // expanded, it hides ll_apply with the up arrow.
                if(!flag){
                    flag = true
                    view?.findViewById<ImageView>(R.id.iv_coupon)?.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                    view?.findViewById<RelativeLayout>(R.id.ll_apply)?.visibility = View.VISIBLE
                }else{
                    flag = false
                    view?.findViewById<ImageView>(R.id.iv_coupon)?.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                    view?.findViewById<RelativeLayout>(R.id.ll_apply)?.visibility = View.GONE
                }
            }
            // An empty code field gets an inline error and returns before any request or
            // preference change.
            R.id.btn_apply -> {
                if (view?.findViewById<EditText>(R.id.edt_code)?.text == null
                    || view?.findViewById<EditText>(R.id.edt_code)?.text?.length == 0) {
                    view?.findViewById<EditText>(R.id.edt_code)?.error =
                        getString(R.string.enter_coupon_code)
                    return
                }
                showProgressBar()

                // The reply comes back through couponAdd as a ProductEvent.CouponAdd.
                productViewModel?.couponAdd("Bearer $token",
                    view?.findViewById<EditText>(R.id.edt_code)?.text.toString())

                // Saved before the reply so UpdateCouponAdd can show it in the title; the failure
                // branch of couponAdd clears it again.
                PreferenceUtils.getObjInstance()?.couponTitle = view?.findViewById<EditText>(R.id.edt_code)?.text.toString()

                // Lets a rejection of this manual apply show its server message.
                couponAlert = 0
            }
            // Removing the coupon sends the request at once, with no confirmation dialog.
            R.id.btn_remove -> {
                showProgressBar()
                productViewModel?.couponRemove("Bearer $token")
            }
            // Remove-all goes through a confirmation dialog first.
            R.id.tv_remove_all -> {
                showAllRemoveConfirm()
            }
        }
    }

    /**
     * Show Alert Dialog for removing all item from cart
     */
    private fun showAllRemoveConfirm() {
        // Only the positive button sends the request; the negative button has no listener and just
        // closes the dialog.
        val okListener = DialogInterface.OnClickListener { _, _ ->
            //show progress
            showProgressBar()

            // The result arrives as OrderEvent.RemoveAllCart.
            orderViewModel?.removeAllCart("Bearer $token", l_code)
        }

        val ad = AlertDialog.Builder(
            context
        )
        ad.setIcon(
            android.R.drawable.ic_dialog_alert
        )
            .setTitle(getString(R.string.remove_all_item))
            .setMessage(getString(R.string.are_you_sure_to_remove_all))
            .setPositiveButton(
                getString(R.string.yes), okListener
            )
            .setNegativeButton(
                getString(R.string.no),
                null
            )
            .show()
    }

    /**
     * The id comes from the adapter through onTapRemoveCart; the request is sent only when the
     * user confirms.
     */
    private fun showConfirm(id : String) {
        val okListener = DialogInterface.OnClickListener { _, _ ->
            //show progress
            showProgressBar()

            // The result arrives as OrderEvent.RemoveCartByRow.
            orderViewModel?.removeCartByRow(
                "Bearer $token", id, l_code)
        }

        val ad = AlertDialog.Builder(
            context
        )
        ad.setIcon(
            android.R.drawable.ic_dialog_alert
        )
            .setTitle(getString(R.string.remove_item))
            .setMessage(getString(R.string.are_you_sure_to_remove))
            .setPositiveButton(
                getString(R.string.yes), okListener
            )
            .setNegativeButton(
                getString(R.string.no),
                null
            )
            .show()
    }

    /**
     * Companion fields belong to the class, not to one fragment, so they keep the last cart data
     * after this fragment is destroyed and are shared by every instance.
     */
    companion object {
        /**
         * Full cart data from the last view-cart or remove-row reply.
         */
        var priceData : ViewCartResponse.Data? = null
        fun newInstance(): Fragment {
            return ShoppingCatFragment()
        }

        /**
         * Holds the same list object that cartList receives.
         */
        var temOrderCart : MutableList<ViewCartResponse.Data.Cart>? = arrayListOf()
    }


    /**
     * view cart response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun productViewCart(response : ProductEvent.ViewCart) {
        //hide progress bar
        hideProgressBar()

        // The success branch replaces all cart state; the failure branch only shows the server
        // message.
        if (response.viewCartResponse.success){

            // cartList and temOrderCart are set to the same list from the reply.
            cartList = response.viewCartResponse.data.carts
            temOrderCart = response.viewCartResponse.data.carts

            priceData = response.viewCartResponse.data
            // count is a string, so it must parse as an Int. For example, "3" shows the list and
            // the remove-all link, while "0" shows the empty-cart text.
            if (response.viewCartResponse.data.count.toInt() > 0){
                view?.findViewById<TextView>(R.id.tv_remove_all)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.root_content)?.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the empty-cart text's space in the layout.
                view?.findViewById<TextView>(R.id.tv_empty_cart)?.visibility = View.INVISIBLE
            }else{
                view?.findViewById<TextView>(R.id.tv_remove_all)?.visibility = View.GONE
                view?.findViewById<RelativeLayout>(R.id.root_content)?.visibility = View.INVISIBLE
                view?.findViewById<TextView>(R.id.tv_empty_cart)?.visibility = View.VISIBLE
            }

            // Sends the raw count string to the host through OnDataPass.
            passData(response.viewCartResponse.data.count)

            UpdateUI(response.viewCartResponse.data)

            // Unlike the remove and update handlers, this does not call clearData before loading
            // the new list.
            shoppingCartAdapter?.setNewData(response.viewCartResponse.data.carts)

        }else{
            showMessage(response.viewCartResponse.message)
        }
    }

    /**
     * view cart error response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun viewCartError(errorResponse: ProductEvent.ErrorEvent) {
        //hide progress bar
        hideProgressBar()
    }

    /**
     * coupon add response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun couponAdd(response : ProductEvent.CouponAdd) {
        //hide progress bar
        hideProgressBar()

        // On success, the coupon flag is saved, the remove button replaces the input panel and the
        // discount row is shown.
        if (response.response.success){
            PreferenceUtils.getObjInstance()?.coupon = true
            view?.findViewById<RelativeLayout>(R.id.ll_apply)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.btn_remove)?.visibility = View.VISIBLE

            view?.findViewById<LinearLayout>(R.id.ll_coupon_apply)?.visibility = View.VISIBLE
            //update UI
            UpdateCouponAdd(response.response.data)

            // Saves the server's discount value for later use.
            PreferenceUtils.getObjInstance()?.couponPrice = response.response.data.discount



        }else{
            // Only a manual apply (couponAlert 0) shows the error and clears the saved title; an
            // automatic re-apply keeps both.
            if (couponAlert == 0){
                showMessage(response.response.message)
                // Clearing the title stops onViewCreated from sending this code again next time.
                PreferenceUtils.getObjInstance()?.couponTitle = ""
            }
        }
    }

    /**
     * coupon remove response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun couponRemove(response : ProductEvent.CouponRemove) {
        //hide progress bar
        hideProgressBar()

        // Resets all three coupon preferences and shows the input panel again, hiding the discount
        // row.
        if (response.response.success){
            PreferenceUtils.getObjInstance()?.coupon = false
            PreferenceUtils.getObjInstance()?.couponTitle = ""
            view?.findViewById<RelativeLayout>(R.id.ll_apply)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.btn_remove)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.ll_coupon_apply)?.visibility = View.GONE
            //update UI
            UpdateCouponRemove(response.response.data)

            PreferenceUtils.getObjInstance()?.couponPrice = ""

        }else{
            showMessage(response.response.message)
        }
    }

    /**
     * remove cart item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeCartByRow(response : OrderEvent.RemoveCartByRow){
        //hide progress bar
        hideProgressBar()

        // Updates the same cart state as productViewCart, using the cart returned after the row
        // was removed.
        if (response.response.success){

            cartList = response.response.data.carts
            temOrderCart = response.response.data.carts
            priceData = response.response.data
            if (response.response.data.count.toInt() > 0){
                view?.findViewById<TextView>(R.id.tv_remove_all)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.root_content)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_empty_cart)?.visibility = View.INVISIBLE
            }else{
                view?.findViewById<TextView>(R.id.tv_remove_all)?.visibility = View.GONE
                view?.findViewById<RelativeLayout>(R.id.root_content)?.visibility = View.INVISIBLE
                view?.findViewById<TextView>(R.id.tv_empty_cart)?.visibility = View.VISIBLE
            }

            passData(response.response.data.count)

            // Empties the adapter first and then loads the remaining rows.
            shoppingCartAdapter?.clearData()
            shoppingCartAdapter?.setNewData(response.response.data.carts)

            UpdateRemoveCart(response.response.data)


        }else{
            showMessage(response.response.message)
        }
    }

    /**
     * remove all item in cart response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeAllCart(response : OrderEvent.RemoveAllCart){
        //hide progress bar
        hideProgressBar()

        // This reply only updates visibility and the count; the list, totals and companion fields
        // are refreshed by the cart fetch below.
        if (response.response.success){

            if (response.response.data.count.toInt() > 0){
                view?.findViewById<TextView>(R.id.tv_remove_all)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.root_content)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_empty_cart)?.visibility = View.INVISIBLE
            }else{
                view?.findViewById<TextView>(R.id.tv_remove_all)?.visibility = View.GONE
                view?.findViewById<RelativeLayout>(R.id.root_content)?.visibility = View.INVISIBLE
                view?.findViewById<TextView>(R.id.tv_empty_cart)?.visibility = View.VISIBLE
            }

            passData(response.response.data.count)
            shoppingCartAdapter?.clearData()
            // Its reply is handled by productViewCart, which fills cartList, priceData and the
            // totals.
            productViewModel?.viewCartProduct("Bearer $token", l_code)

        }else{
            showMessage(response.response.message)
        }
    }

    /**
     * update cart item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCart(response : OrderEvent.UpdateCart){
        //hide progress bar
        hideProgressBar()

        // Shows the returned cart and totals at once and also fetches the cart again; that second
        // reply passes through productViewCart, which also sets cartList, temOrderCart, priceData,
        // the count and the visibility.
        if (response.response.success){

            productViewModel?.viewCartProduct("Bearer $token", l_code)

            shoppingCartAdapter?.clearData()
            shoppingCartAdapter?.setNewData(response.response.data.carts)

            UpdateCartUI(response.response.data)

        }else{
            showMessage(response.response.message)
        }
    }


    /**
     * Update UI
     */
    private fun UpdateCartUI(data: ViewCartResponse.Data) {
        // Each price text is the R.string.ks string followed by the raw server value; a subtotal
        // of "12000" shows as that string then "12000".
        view?.findViewById<TextView>(R.id.tv_subtotal_price)?.text = getString(R.string.ks) + data.subtotal
        view?.findViewById<TextView>(R.id.tv_total_price)?.text = getString(R.string.ks) + data.total
    }

    /**
     * Same output as UpdateCartUI; it is called after a row is removed.
     */
    private fun UpdateRemoveCart(data: ViewCartResponse.Data) {
        view?.findViewById<TextView>(R.id.tv_subtotal_price)?.text = getString(R.string.ks) + data.subtotal
        view?.findViewById<TextView>(R.id.tv_total_price)?.text = getString(R.string.ks) + data.total
    }

    /**
     * Writes the totals from a coupon-remove reply in the same format.
     */
    private fun UpdateCouponRemove(data: CouponRemoveResponse.Data) {
        view?.findViewById<TextView>(R.id.tv_subtotal_price)?.text = getString(R.string.ks) + data.subtotal
        view?.findViewById<TextView>(R.id.tv_total_price)?.text = getString(R.string.ks) + data.total
    }

    /**
     * Writes the discounted totals plus the coupon title and amount.
     */
    private fun UpdateCouponAdd(data: CouponAddResponse.Data) {
        view?.findViewById<TextView>(R.id.tv_subtotal_price)?.text = getString(R.string.ks) + data.subtotal
        view?.findViewById<TextView>(R.id.tv_total_price)?.text = getString(R.string.ks) + data.total

        // Replaces the label set by reloadUI. For example, a saved title "SAVE10" shows as the
        // coupon string followed by "(SAVE10)".
        view?.findViewById<TextView>(R.id.tv_coupon_title)?.text = getString(R.string.coupon) + "(" + PreferenceUtils.getObjInstance()?.couponTitle + ")"
        // The discount is shown with a minus sign after the R.string.ks prefix.
        view?.findViewById<TextView>(R.id.tv_coupon_price)?.text = getString(R.string.ks) + "-" + data.discount
    }

    /**
     * update Subtotal and Total price of cart
     */
    private fun UpdateUI(response: ViewCartResponse.Data) {
        //parse subtotal
        view?.findViewById<TextView>(R.id.tv_subtotal_price)?.text = getString(R.string.ks) + response.subtotal
        //parse total
        view?.findViewById<TextView>(R.id.tv_total_price)?.text = getString(R.string.ks) + response.total

    }

    /**
     * init view cart
     */
    private fun setUpViewCart() {
        // Uses the application context, so the layout manager does not hold on to the activity.
        val viewCartLayoutManager =
            LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL, false)
        view?.findViewById<RecyclerView>(R.id.rv_shopping_cart)?.layoutManager = viewCartLayoutManager

        //item spacing
        view?.findViewById<RecyclerView>(R.id.rv_shopping_cart)?.addItemDecoration(
            EqualSpacingItemDecoration(
                24,
                EqualSpacingItemDecoration.HORIZONTAL
            )
        )

        // Tells RecyclerView that changes to the adapter's contents do not change the list's own
        // size.
        view?.findViewById<RecyclerView>(R.id.rv_shopping_cart)?.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.rv_shopping_cart)?.isNestedScrollingEnabled = true

        // Passes this fragment as the delegate, so adapter taps reach onTapRemoveCart,
        // onTapCartUpdate and onTapCartDetail.
        shoppingCartAdapter = ShoppingCartAdapter(GMMApp.instance, this)

        //set adapter
        view?.findViewById<RecyclerView>(R.id.rv_shopping_cart)?.adapter = shoppingCartAdapter
    }


    /**
     * Resume On Activity
     */
    override fun onResume() {
        // Registration runs on every resume, so the guard below is needed.
        super.onResume()
        checkEventBusRegistration()
    }


    /**
     * check eventbus register or not
     */
    private fun checkEventBusRegistration() {
        // EventBus throws if the same subscriber registers twice, so it registers only when not
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The subscriber stays registered while paused or stopped; handlers that run after the view is
     * gone do nothing, because every view? lookup returns null.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Sticky events stored under these two classes are removed so a later subscriber does not
        // receive them.
        val productEvent = EventBus.getDefault().getStickyEvent(ProductEvent::class.java)
        val orderEvent = EventBus.getDefault().getStickyEvent(OrderEvent::class.java)

        if (productEvent != null) {
            EventBus.getDefault().removeStickyEvent(productEvent)
        }
        if (orderEvent != null) {
            EventBus.getDefault().removeStickyEvent(orderEvent)
        }

        //unregister eventbus
        EventBus.getDefault().unregister(this)
    }

    /**
     * BaseDelegate instances
     */
    override fun showMessage(message: String?) {
        // Uses the application context, so the toast does not depend on an attached activity.
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        view?.findViewById<ProgressBar>(R.id.view_cart_product_progress)?.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout.
        view?.findViewById<ProgressBar>(R.id.view_cart_product_progress)?.visibility = View.INVISIBLE
    }

    /**
     *  Remove Cart Instances
     */
    override fun onTapRemoveCart(id: String) {
        // Removing a row always asks for confirmation before any request.
        showConfirm(id)
    }

    /**
     * update cart delegate
     */
    override fun onTapCartUpdate(cart_id: String, qty: String) {
        //show progress bar
        showProgressBar()

        // Sends the quantity as the adapter gave it; the reply is handled by updateCart.
        orderViewModel?.updateCart("Bearer $token", cart_id, qty, l_code)

    }

    /**
     * Cart Detail Product ID
     */
    override fun onTapCartDetail(id: String) {
        // Opens the product screen for the tapped cart item's id.
        startActivity(ProductDetailActivity.getIntent(id))
    }

    /**
     * Communicate Between Activity
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement OnDataPass.
        dataPasser = context as OnDataPass
    }

    fun passData(count : String){
        // Forwards the count exactly as received, with no parsing.
        dataPasser.onDataPass(count)
    }

}
