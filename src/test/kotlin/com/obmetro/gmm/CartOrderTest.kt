/*
 * Robolectric tests for the cart tab, coupons, checkout, order placement and order history, built
 * on the ShopTest helpers. Products enter the cart through their detail screens with addToCart.
 * Then cartTab, checkout, deliverTo, toConfirm and placeOrder walk the screens in the order the
 * app needs: cart, CheckOutActivity, ConfirmOrderActivity, ContinueShoppingActivity, and back to
 * Main. Amounts are checked as formatted text, for example product 1 at Ks 399,000 and product 8
 * at Ks 49,000. FeeWatch catches the shipping fee on the default EventBus. shopProducts gives the
 * product objects whose qty decides the shop's stock answers.
 */
package com.obmetro.gmm

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obmetro.gmm.activity.CheckOutActivity
import com.obmetro.gmm.activity.ConfirmOrderActivity
import com.obmetro.gmm.activity.ContinueShoppingActivity
import com.obmetro.gmm.activity.MainActivity
import com.obmetro.gmm.activity.MyOrderActivity
import com.obmetro.gmm.activity.OrderDetailActivity
import com.obmetro.gmm.activity.ProductDetailActivity
import com.obmetro.gmm.event.OrderEvent
import com.obmetro.gmm.fragment.ProfileFragment
import com.obmetro.gmm.fragment.ShoppingCatFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CartOrderTest : ShopTest() {

    @Test
    fun cartShowsLinesTotalsAndBadge() {
        val main = loggedIn()
        // The first cart shown must display its empty view before anything is added.
        val empty = cartTab(main)
        idleUntil("the empty view") { empty.findViewById<View>(R.id.tv_empty_cart).visibility == View.VISIBLE }

        addToCart(1, 2)
        addToCart(8)
        // Calling cartTab again waits for a fresh cart fragment, so it shows the lines added
        // since.
        val cart = cartTab(main)
        val list = cart.findViewById<RecyclerView>(R.id.rv_shopping_cart)
        // There is one line per product: product 1 with quantity 2, then product 8, in the order
        // they were added.
        idleUntil("two lines") { list.adapter?.itemCount == 2 }
        val line = row(list, 0)
        assertEquals("Zenix Laser Printer L200", line.text(R.id.tvc_pname))
        // The line shows the unit price, not price times quantity.
        assertEquals("Ks 399,000", line.text(R.id.tvc_pprice))
        assertEquals("2", line.text(R.id.tv_quantity))
        // 2 × 399,000 + 49,000 = 847,000; with no coupon or shipping, the total equals the
        // subtotal.
        assertEquals("Ks 847,000", cart.text(R.id.tv_subtotal_price))
        assertEquals("Ks 847,000", cart.text(R.id.tv_total_price))
        assertNotEquals(View.VISIBLE, cart.findViewById<View>(R.id.tv_empty_cart).visibility)
        // The badge counts items, not lines: 2 + 1 = 3.
        idleUntil("the badge") { badge(main) == 3 }
    }

    @Test
    fun plusAndMinusChangeTheQuantity() {
        val main = loggedIn()
        addToCart(8)
        val cart = cartTab(main)
        val list = cart.findViewById<RecyclerView>(R.id.rv_shopping_cart)

        // Plus on the only line gives 2 × 49,000 = 98,000, and the badge follows to 2.
        tap(row(list, 0).findViewById(R.id.iv_increase))
        idleUntil("the total of two") { cart.text(R.id.tv_total_price) == "Ks 98,000" }
        assertEquals("2", row(list, 0).text(R.id.tv_quantity))
        idleUntil("the badge") { badge(main) == 2 }

        // Minus brings the line back to 1 and Ks 49,000.
        tap(row(list, 0).findViewById(R.id.iv_decrease))
        idleUntil("the total of one") { cart.text(R.id.tv_total_price) == "Ks 49,000" }
        assertEquals("1", row(list, 0).text(R.id.tv_quantity))
    }

    @Test
    fun quantityStaysBetweenOneAndTheStock() {
        val main = loggedIn()
        addToCart(2, 3) // all three in stock
        addToCart(8)
        val cart = cartTab(main)
        val list = cart.findViewById<RecyclerView>(R.id.rv_shopping_cart)

        // Plus on product 2, already at its stock of 3, is refused with the stock toast.
        tap(row(list, 0).findViewById(R.id.iv_increase))
        idleUntil("the stock message") { ShadowToast.getTextOfLatestToast() == "Only 3 left in stock." }
        // Minus on product 8 at quantity 1 changes nothing, since 1 is the lowest quantity.
        tap(row(list, 1).findViewById(R.id.iv_decrease))
        assertEquals("1", row(list, 1).text(R.id.tv_quantity))
        // 3 × 620,000 + 49,000 = 1,909,000, so product 2 stayed at 3 and product 8 at 1.
        assertEquals("Ks 1,909,000", cart.text(R.id.tv_total_price))
    }

    @Test
    fun removeALineThenRemoveAll() {
        val main = loggedIn()
        addToCart(1)
        addToCart(8)
        val cart = cartTab(main)
        val list = cart.findViewById<RecyclerView>(R.id.rv_shopping_cart)

        // Removing asks for confirmation; dialogYes accepts it, and product 1's line goes.
        tap(row(list, 0).findViewById(R.id.iv_cart_remove))
        dialogYes()
        idleUntil("one line left") { list.adapter?.itemCount == 1 }
        assertEquals("Polaris Rice Cooker 1.8L", row(list, 0).text(R.id.tvc_pname))
        assertEquals("Ks 49,000", cart.text(R.id.tv_subtotal_price))
        assertEquals("Ks 49,000", cart.text(R.id.tv_total_price))
        idleUntil("the badge") { badge(main) == 1 }
        // the order holds the line that is left
        val confirm = toConfirm(checkout(main))
        val lines = confirm.findViewById<RecyclerView>(R.id.rv_checkout_order)
        assertEquals(1, lines.adapter?.itemCount)
        assertEquals("Polaris Rice Cooker 1.8L", row(lines, 0).text(R.id.tv_pname))
        // The confirm subtotal matches the cart's remaining Ks 49,000.
        assertEquals("Ks 49,000", text(confirm, R.id.tv_subtotal_price))

        // cart still holds the view captured before checkout, so remove all is tapped there while
        // the confirm screen is open.
        tap(cart.findViewById(R.id.tv_remove_all))
        dialogYes()
        idleUntil("the empty view") { cart.findViewById<View>(R.id.tv_empty_cart).visibility == View.VISIBLE }
        assertEquals(0, list.adapter?.itemCount)
        idleUntil("the badge") { badge(main) == 0 }
    }

    @Test
    fun couponLowersTheTotalUntilRemoved() {
        val main = loggedIn()
        addToCart(1)
        val cart = cartTab(main)
        idleUntil("the total") { cart.text(R.id.tv_total_price) == "Ks 399,000" }

        // WELCOME5000 takes 5,000 off: 399,000 − 5,000 = 394,000, shown as Ks -5,000 on the coupon
        // line.
        cart.findViewById<EditText>(R.id.edt_code).setText("WELCOME5000")
        tap(cart.findViewById(R.id.btn_apply))
        idleUntil("the coupon line") { cart.text(R.id.tv_total_price) == "Ks 394,000" }
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.ll_coupon_apply).visibility)
        assertEquals("Ks -5,000", cart.text(R.id.tv_coupon_price))
        assertTrue(cart.text(R.id.tv_coupon_title).contains("WELCOME5000"))

        // Removing the coupon restores 399,000 and hides the coupon line.
        tap(cart.findViewById(R.id.btn_remove))
        idleUntil("the full total") { cart.text(R.id.tv_total_price) == "Ks 399,000" }
        assertEquals(View.GONE, cart.findViewById<View>(R.id.ll_coupon_apply).visibility)
    }

    @Test
    fun couponNeedsAKnownCode() {
        val main = loggedIn()
        addToCart(1)
        val cart = cartTab(main)
        val code = cart.findViewById<EditText>(R.id.edt_code)

        // With an empty code, the field error is asserted straight after the tap, with no wait.
        tap(cart.findViewById(R.id.btn_apply))
        assertEquals("Please enter coupon code", code.error)

        code.setText("NOPE")
        // An unknown code is refused by the server with a toast, and the total stays at 399,000.
        tap(cart.findViewById(R.id.btn_apply))
        idleUntil("the server's message") { ShadowToast.getTextOfLatestToast() == "The coupon code is not valid." }
        idleUntil("the total") { cart.text(R.id.tv_total_price) == "Ks 399,000" }
    }

    @Test
    fun checkoutToAnAddressAddsTheTownshipsShippingFee() {
        val main = loggedIn()
        addToCart(8)
        cartTab(main)
        val checkout = checkout(main)
        // The form starts filled from the default account's name, phone and address.
        assertEquals("Aung Aung", text(checkout, R.id.edt_name))
        assertEquals("09420000001", text(checkout, R.id.edt_phone))
        assertEquals("No. 12, Pyay Road, Kamayut, Yangon", text(checkout, R.id.edt_address))
        val delivery = checkout.findViewById<RecyclerView>(R.id.rv_delivery)
        // Row 1 of the delivery list is home delivery and row 1 of the payment list is bank
        // transfer; row 0 is the default in each.
        assertEquals("Home Delivery", row(delivery, 1).text(R.id.tv_deli_method))
        assertEquals("Bank Transfer", row(checkout.findViewById(R.id.rv_payment), 1).text(R.id.tv_pay_method))

        // The township picked here costs 2,500, so the confirm total is 49,000 + 2,500 = 51,500.
        deliverTo(checkout, "Yangon", "Bahan", "2,500")
        val confirm = toConfirm(checkout)
        assertEquals("Ks 2,500", text(confirm, R.id.tv_ship_price))
        assertEquals("Ks 51,500", text(confirm, R.id.tv_total_price))
    }

    @Test
    fun pickupAfterATownshipHasNoShippingFee() {
        val main = loggedIn()
        addToCart(8)
        cartTab(main)
        val checkout = checkout(main)
        deliverTo(checkout, "Mandalay", "Chanayethazan", "3,000")
        // Choosing pickup (row 0) after a township hides the address block and drops the fee,
        // leaving the goods alone in the total.
        row(checkout.findViewById(R.id.rv_delivery), 0).performClick()
        idleUntil("the address hidden") { checkout.findViewById<View>(R.id.ll_address).visibility == View.GONE }
        val confirm = toConfirm(checkout)
        assertEquals("Ks 0", text(confirm, R.id.tv_ship_price))
        assertEquals("Ks 49,000", text(confirm, R.id.tv_total_price))
    }

    @Test
    fun checkoutAsksForWhatIsMissing() {
        val main = loggedIn("09420000002", "susu1234") // no address on file
        addToCart(8)
        cartTab(main)
        val checkout = checkout(main)
        // With no address and the terms unticked, one click gives both the address error and the
        // terms toast.
        click(checkout, R.id.btn_continue)
        assertEquals("Please enter address", checkout.findViewById<EditText>(R.id.edt_address).error)
        assertEquals("Please accept the terms and conditions.", ShadowToast.getTextOfLatestToast())
        // Clearing the prefilled name and phone shows their errors on the next click.
        checkout.findViewById<EditText>(R.id.edt_name).setText("")
        checkout.findViewById<EditText>(R.id.edt_phone).setText("")
        click(checkout, R.id.btn_continue)
        assertEquals("Please fill full name", checkout.findViewById<EditText>(R.id.edt_name).error)
        assertEquals("Please enter phone number", checkout.findViewById<EditText>(R.id.edt_phone).error)

        checkout.findViewById<EditText>(R.id.edt_name).setText("Su Su")
        checkout.findViewById<EditText>(R.id.edt_phone).setText("09420000002")
        checkout.findViewById<EditText>(R.id.edt_address).setText("No. 3, Bo Aung Kyaw Street, Yangon")
        checkout.findViewById<CheckBox>(R.id.tc_check).performClick()
        // Home delivery needs a region and a township; the wait lets the region list hold more
        // than its first entry.
        row(checkout.findViewById(R.id.rv_delivery), 1).performClick()
        idleUntil("the regions") { (checkout.findViewById<Spinner>(R.id.region_spinner).adapter?.count ?: 0) > 1 }
        click(checkout, R.id.btn_continue)
        // Each missing choice is refused with its own toast, and no confirm screen is started.
        assertEquals("Please select Region.", ShadowToast.getTextOfLatestToast())
        choose(checkout, R.id.region_spinner, "Mandalay")
        click(checkout, R.id.btn_continue)
        assertEquals("Please select Township.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(checkout).nextStartedActivity)
    }

    @Test
    fun placingTheOrderThanksAndEmptiesTheCart() {
        val main = loggedIn()
        addToCart(1, 2)
        addToCart(8)
        val cart = cartTab(main)
        cart.findViewById<EditText>(R.id.edt_code).setText("SAVE10000")
        tap(cart.findViewById(R.id.btn_apply))
        // SAVE10000 gives 847,000 − 10,000 = 837,000.
        idleUntil("the coupon") { cart.text(R.id.tv_total_price) == "Ks 837,000" }
        val confirm = toConfirm(checkout(main))

        val line = row(confirm.findViewById(R.id.rv_checkout_order), 0)
        assertEquals("Zenix Laser Printer L200", line.text(R.id.tv_pname))
        // The line total is 2 × 399,000 = 798,000; shipping is 0 because pickup stays chosen.
        assertEquals("Qty : 2", line.text(R.id.tv_qty))
        assertEquals("Ks 798,000", line.text(R.id.tv_qty_price))
        assertEquals("Ks 847,000", text(confirm, R.id.tv_subtotal_price))
        assertEquals("Ks 0", text(confirm, R.id.tv_ship_price))
        assertEquals("Ks -10,000", text(confirm, R.id.tv_coupon_price))
        assertEquals("Ks 837,000", text(confirm, R.id.tv_total_price))

        click(confirm, R.id.btn_checkout)
        val thanks = next(confirm, ContinueShoppingActivity::class.java)
        // This test and myOrdersListThePlacedOrderAndItsLines both expect INV-000001, so each test
        // starts with no orders placed.
        assertEquals("Thank you! Your order INV-000001 has been placed. Total: 837,000 Ks.", text(thanks, R.id.tv_success))
        // The thanks screen also loads the contact page, awaited by its title.
        idleUntil("the contact page") { text(thanks, R.id.tv_title) == "Contact Us" }
        assertTrue(text(thanks, R.id.tv_context).contains("01 234 567"))

        // Continuing shopping returns to Main, where the cart is now empty.
        click(thanks, R.id.btn_checkout)
        val home = next(thanks, MainActivity::class.java)
        val emptied = cartTab(home)
        idleUntil("the empty cart") { emptied.findViewById<View>(R.id.tv_empty_cart).visibility == View.VISIBLE }
    }

    @Test
    fun aRejectedOrderKeepsTheCart() {
        val main = loggedIn()
        addToCart(8)
        cartTab(main)
        val checkout = checkout(main)
        val confirm = toConfirm(checkout)
        // the rice cookers sell out before the order is placed
        val cooker = shopProducts().getValue(8)
        // qty is kept so it can be put back after the refusal.
        val stock = cooker.get("qty").asInt
        // Setting qty to 0 in the shop's product makes the server refuse the order with an
        // out-of-stock message.
        cooker.addProperty("qty", 0)
        click(confirm, R.id.btn_checkout)
        idleUntil("the server's message") { ShadowToast.getTextOfLatestToast() == "Polaris Rice Cooker 1.8L: This product is out of stock." }

        click(confirm, R.id.iv_back)
        cooker.addProperty("qty", stock)
        // The tick from toConfirm is still set, so btn_continue is clicked directly; toConfirm
        // would click the box again and untick it.
        click(checkout, R.id.btn_continue)
        val again = next(checkout, ConfirmOrderActivity::class.java)
        assertEquals("Polaris Rice Cooker 1.8L", row(again.findViewById(R.id.rv_checkout_order), 0).text(R.id.tv_pname))
        assertEquals("Ks 49,000", text(again, R.id.tv_subtotal_price))
        // The cart kept its line, so the same order now goes through.
        placeOrder(again)
    }

    @Test
    fun myOrdersListThePlacedOrderAndItsLines() {
        val main = loggedIn()
        // Two of product 8 make the order total 2 × 49,000 = 98,000.
        addToCart(8, 2)
        cartTab(main)
        val orders = myOrders(placeOrder(toConfirm(checkout(main))))
        val order = row(orders.findViewById(R.id.rv_my_order), 0)
        assertEquals("Order ID : INV-000001", order.text(R.id.tv_order_id))
        // The date is matched as a pattern of four, two and two digits, since the day of the run
        // varies.
        assertTrue(order.text(R.id.tv_date).matches(Regex("Date : \\d{4}-\\d{2}-\\d{2}")))
        assertEquals("Status : Pending", order.text(R.id.tv_status))
        assertEquals("Total : 98,000", order.text(R.id.tv_total))

        // Tapping the order opens its lines: 2 item(s) at 98,000.
        order.performClick()
        val detail = next(orders, OrderDetailActivity::class.java)
        val line = row(detail.findViewById(R.id.rv_order_detail), 0)
        assertEquals("Polaris Rice Cooker 1.8L", line.text(R.id.tv_order_name))
        assertEquals("2 item(s)", line.text(R.id.tv_items))
        assertEquals("98,000", line.text(R.id.tv_amount))
    }

    @Test
    fun aPlacedOrderUsesUpItsCoupon() {
        val main = loggedIn()
        addToCart(8)
        val cart = cartTab(main)
        cart.findViewById<EditText>(R.id.edt_code).setText("WELCOME5000")
        tap(cart.findViewById(R.id.btn_apply))
        // 49,000 − 5,000 = 44,000 before the first order is placed.
        idleUntil("the coupon") { cart.text(R.id.tv_total_price) == "Ks 44,000" }
        val home = placeOrder(toConfirm(checkout(main)))

        addToCart(8)
        cartTab(home)
        val confirm = toConfirm(checkout(home))
        // The next order of the same product shows no coupon line and the full 49,000, so the
        // first order used the coupon up.
        assertEquals(View.GONE, confirm.findViewById<View>(R.id.ll_coupon).visibility)
        assertEquals("Ks 49,000", text(confirm, R.id.tv_total_price))
    }

    @Test
    fun myOrdersWithoutOrdersSaysSo() {
        val orders = myOrders(loggedIn())
        idleUntil("the no-order text") { orders.findViewById<View>(R.id.tv_no_order).visibility == View.VISIBLE }
        assertEquals(0, orders.findViewById<RecyclerView>(R.id.rv_my_order).adapter?.itemCount)
    }

    /** Opens a product's page, picks the quantity and adds it to the cart. */
    private fun addToCart(productId: Int, qty: Int = 1) {
        // The product id is passed as a string to ProductDetailActivity.getIntent.
        val detail = launch(ProductDetailActivity::class.java, ProductDetailActivity.getIntent(productId.toString()))
        idleUntil("the product") { text(detail, R.id.tv_product_name).isNotEmpty() }
        // Plus is clicked qty − 1 times, so the default 1 clicks none; a qty below 1 also clicks
        // none, since repeat with a negative count runs zero times.
        repeat(qty - 1) { click(detail, R.id.iv_increase) }
        // Clears earlier toasts so the wait below sees only this add's message.
        ShadowToast.reset()
        click(detail, R.id.btn_add_to_cart)
        idleUntil("added to the cart") { ShadowToast.getTextOfLatestToast()?.contains("added") == true }
        // The detail screen is finished so it does not stay over the main screen.
        detail.finish()
    }

    /** Selects the cart tab and returns the new cart screen once it shows the server's cart. */
    private fun cartTab(main: MainActivity): View {
        val cart = tab(main, R.id.action_cart) as ShoppingCatFragment
        // The progress view stops being visible once the cart has loaded.
        idleUntil("the cart") { cart.requireView().findViewById<View>(R.id.view_cart_product_progress).visibility != View.VISIBLE }
        return cart.requireView()
    }

    private fun tab(main: MainActivity, item: Int): androidx.fragment.app.Fragment {
        // Keeping the fragment shown before lets the wait tell a fresh fragment from the old one
        // by identity.
        val before = main.supportFragmentManager.findFragmentById(R.id.main_container)
        main.findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId = item
        // The wait ends only when a different fragment with a created view sits in main_container.
        idleUntil("the tab") { main.supportFragmentManager.findFragmentById(R.id.main_container).let { it !== before && it?.view != null } }
        return main.supportFragmentManager.findFragmentById(R.id.main_container)!!
    }

    /** Checks out from the cart tab shown on the main screen, once the delivery and payment methods show. */
    private fun checkout(main: MainActivity): CheckOutActivity {
        // btn_place_holder is found through Main's view tree, so the cart tab must be showing.
        click(main, R.id.btn_place_holder)
        val checkout = next(main, CheckOutActivity::class.java)
        // Both lists must hold their two methods before tests pick rows by index.
        idleUntil("the methods") {
            checkout.findViewById<RecyclerView>(R.id.rv_delivery).adapter?.itemCount == 2 &&
                checkout.findViewById<RecyclerView>(R.id.rv_payment).adapter?.itemCount == 2
        }
        return checkout
    }

    /** Picks delivery to an address in [region] and [township], and waits for the township's shipping fee. */
    private fun deliverTo(checkout: CheckOutActivity, region: String, township: String, fee: String) {
        row(checkout.findViewById(R.id.rv_delivery), 1).performClick()
        // The empty region first asks for its (empty) townships; a late answer would replace the region's list
        idleUntil("the empty region's townships") { checkout.findViewById<Spinner>(R.id.township_spinner).adapter != null }
        choose(checkout, R.id.region_spinner, region)
        // Made before the township is picked, so the fee event that follows the pick is not
        // missed.
        val watch = FeeWatch()
        choose(checkout, R.id.township_spinner, township)
        // The fee is compared as formatted text, for example 2,500.
        idleUntil("the shipping fee") { watch.fee == fee }
    }

    /** Ticks the terms and continues with the chosen methods (at first shop pickup, cash) to the confirm screen. */
    private fun toConfirm(checkout: CheckOutActivity): ConfirmOrderActivity {
        // performClick toggles the box, so calling this on an already ticked box unticks it.
        checkout.findViewById<CheckBox>(R.id.tc_check).performClick()
        click(checkout, R.id.btn_continue)
        return next(checkout, ConfirmOrderActivity::class.java)
    }

    /** Places the order on the confirm screen and continues shopping on the main screen. */
    private fun placeOrder(confirm: ConfirmOrderActivity): MainActivity {
        click(confirm, R.id.btn_checkout)
        val thanks = next(confirm, ContinueShoppingActivity::class.java)
        // btn_checkout on the thanks screen continues shopping.
        click(thanks, R.id.btn_checkout)
        return next(thanks, MainActivity::class.java)
    }

    private fun myOrders(main: MainActivity): MyOrderActivity {
        val profile = tab(main, R.id.action_account) as ProfileFragment
        tap(profile.requireView().findViewById(R.id.ll_my_order))
        return next(main, MyOrderActivity::class.java)
    }

    /** Picks the entry named [name] in a spinner, again if the spinner gets a new list, until it stays picked. */
    private fun choose(activity: Activity, spinner: Int, name: String) {
        val view = activity.findViewById<Spinner>(spinner)
        var seen: Any? = null
        idleUntil("$name chosen") {
            val adapter = view.adapter
            // Finds the first entry whose toString contains name=<name>, the form a Kotlin data
            // class prints for a name property; no match leaves at null, and polling goes on.
            val at = (0 until (adapter?.count ?: 0)).firstOrNull { adapter.getItem(it).toString().contains("name=$name") }
            // An entry counts as chosen only if it is selected and the adapter is the one seen on
            // the previous poll. The first poll selects and records the adapter, and the second
            // confirms it. A list swapped in between is checked again.
            val stays = at != null && view.selectedItemPosition == at && seen === adapter
            // Selects without animation, and selects again whenever a new list has moved the
            // selection.
            if (at != null && view.selectedItemPosition != at) view.setSelection(at, false)
            seen = adapter
            stays
        }
    }

    private fun dialogYes() {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the dialog to close") { !ShadowAlertDialog.getLatestAlertDialog().isShowing }
    }

    /**
     * Returns null when the cart item has no badge.
     */
    private fun badge(main: MainActivity): Int? =
        main.findViewById<BottomNavigationView>(R.id.bottom_bar).getBadge(R.id.action_cart)?.number

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The shipping fee the checkout screen receives (it shows it only on the confirm screen). */
    class FeeWatch {
        // Stays null until the first fee event arrives.
        var fee: String? = null

        init {
            // Registers at construction, so a FeeWatch sees only events posted after it was made.
            EventBus.getDefault().register(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onFee(event: OrderEvent.GetShippingFee) {
            fee = event.response.data.shippingFee
        }
    }
}
