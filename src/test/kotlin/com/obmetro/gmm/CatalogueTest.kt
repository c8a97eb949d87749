/*
 * Drives the shop app's catalogue screens under Robolectric against the stub shop server: the home
 * carousels, category and product lists, search, the product detail, the cart and enquiries. Each
 * test starts from home(), moves between screens by clicking or tapping views, picks up each newly
 * started screen with next, and then asserts on texts read back from the views. Some tests first
 * change what the server serves or inspect what it received, reaching ShopServer's private data
 * and enquiries fields by reflection. Helpers such as product, productsOf and detail look views up
 * again after waiting, because asynchronous loads can rebind lists and rebuild pager pages.
 */
package com.obmetro.gmm

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obmetro.gmm.activity.LoginActivity
import com.obmetro.gmm.activity.MainActivity
import com.obmetro.gmm.activity.ProductDetailActivity
import com.obmetro.gmm.activity.SearchAllActivity
import com.obmetro.gmm.activity.ShowAllCategoryActivity
import com.obmetro.gmm.activity.ShowAllProductActivity
import com.obmetro.gmm.activity.SubCategoryActivity
import com.obmetro.gmm.adapter.ShoppingCartAdapter
import com.obmetro.gmm.component.CircularPageIndicator
import com.obmetro.gmm.viewholder.TopCategoryViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import java.util.concurrent.TimeUnit

/**
 * Robolectric simulates the activities, views and main looper on the JVM, so screens are driven by
 * direct calls and looper idling rather than on a device.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest : ShopTest() {

    @Test
    fun homeShowsTheCatalogueAndOpensWhatIsTapped() {
        val main = home()
        // The top loop pager has one page per served banner; the next test cuts the banners from
        // three to one and sees this count follow.
        assertEquals(3, main.findViewById<ViewPager>(R.id.loop_view_pager).adapter!!.count)
        // category reads each tile's bound category object; each of positions 0 to 3 needs a bound
        // view holder, otherwise the cast of a null holder fails.
        assertEquals(listOf("Printers", "Copiers", "Home Appliances", "Power Tools"), (0..3).map { category(main, it) })
        // eight featured and eight discount products, in pages of six with a dot a page
        val pagers = listOf(R.id.feature_view_pager, R.id.special_view_pager)
        // With 8 products at six a page, each pager needs 2 pages and its first page holds a full
        // 6, which the next line checks.
        assertEquals(listOf(2, 2), pagers.map { main.findViewById<ViewPager>(it).adapter!!.count })
        assertEquals(listOf(6, 6), pagers.map { pageList(main, it).adapter!!.itemCount })
        val indicators = listOf(R.id.top_loop_indicator, R.id.feature_recyclerViewIndicator, R.id.special_recyclerViewIndicator)
        // The dot counts are read through reflection on numPage: 3 for the three banners, and 2
        // for each product pager to match its pages.
        assertEquals(listOf(3, 2, 2), indicators.map { dots(main, it) })
        assertTrue(main.findViewById<RecyclerView>(R.id.rv_brand).adapter!!.itemCount >= 2)

        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refresh)
        // isRefreshing is checked straight after pull, which shows the refresh listener started a
        // reload; the wait that follows lets the reload finish before any clicks.
        pull(refresh)
        assertTrue(refresh.isRefreshing)
        idleUntil("the home to load again") { !refresh.isRefreshing }

        // Child 0 of the loop pager is the first banner slide, and clicking its image opens the
        // detail of that banner's product.
        main.findViewById<ViewPager>(R.id.loop_view_pager).getChildAt(0).findViewById<View>(R.id.iv_slide).performClick()
        assertEquals("Zenix Laser Printer L200", text(detail(main), R.id.tv_product_name))
        // Row 1 of the home category row is the second category, and the screen it opens carries
        // that category's name as its title.
        tap(row(main.findViewById(R.id.rv_categories), 1))
        assertEquals("Copiers", text(next(main, ShowAllCategoryActivity::class.java), R.id.toolbar_text))
        product(main, R.id.feature_view_pager, 2).performClick()
        assertEquals("Polaris InkJet P10", text(detail(main), R.id.tv_product_name))
        product(main, R.id.special_view_pager, 2).performClick()
        assertEquals("Polaris InkJet P30 Photo", text(detail(main), R.id.tv_product_name))
        // the brands row scrolls by itself through Zenix, Polaris, Zenix, ...
        val brands = main.findViewById<RecyclerView>(R.id.rv_brand)
        // The row alternates between two brands, so an even adapter position means the first
        // brand: position 4 gives the first brand and position 5 the second.
        val zenix = brands.getChildAdapterPosition(brands.getChildAt(0)) % 2 == 0
        tap(brands.getChildAt(0))
        // The first product listed for the tapped brand shows which of the two brands the tap
        // opened.
        val brand = productsOf(next(main, ShowAllProductActivity::class.java))
        assertEquals(if (zenix) "Zenix Laser Printer L200" else "Polaris InkJet P10", name(brand, 0))
    }

    @Test
    fun homeShowsTheShopsNewBannersWhenItLoadsAgain() {
        val main = home()
        // the shop keeps only its kitchen banner
        banners().apply { remove(2); remove(0) }
        pull(main.findViewById(R.id.refresh))
        val slides = main.findViewById<ViewPager>(R.id.loop_view_pager)
        // The adapter count falls from 3 to 1 only after the pulled reload has bound the new
        // banner list.
        idleUntil("the new banners") { slides.adapter!!.count == 1 }
        // A child count of 1 shows the pager dropped its old slide views, so child 0 is now the
        // kept banner.
        assertEquals(1, slides.childCount)
        slides.getChildAt(0).findViewById<View>(R.id.iv_slide).performClick()
        assertEquals("Polaris Rice Cooker 1.8L", text(detail(main), R.id.tv_product_name))
    }

    @Test
    fun viewAllOpensTheFeaturedAndTheDiscountProducts() {
        val main = home()
        // Each see-more link opens the same list screen; only the title and the products differ
        // between featured and special.
        click(main, R.id.tv_fp_seemore)
        val featured = next(main, ShowAllProductActivity::class.java)
        assertEquals("Featured Products", text(featured, R.id.toolbar_text))
        assertEquals("Zenix Laser Printer L200", name(productsOf(featured), 0))
        click(main, R.id.tv_special_seemore)
        val discount = next(main, ShowAllProductActivity::class.java)
        assertEquals("Special Products", text(discount, R.id.toolbar_text))
        // The special list shows the discounted price, formatted with the currency prefix and
        // thousands separators, as the detail test below also expects.
        assertEquals("Ks 399,000", text(row(productsOf(discount), 0), R.id.tv_pprice))
    }

    @Test
    fun productListsArePagedAndLeadToTheDetailAndToItsBrand() {
        val main = home()
        click(main, R.id.tv_fp_seemore)
        val screen = next(main, ShowAllProductActivity::class.java)
        val featured = productsOf(screen)
        // The first page holds 10 products; scrolling to the end fetches the next page, and a
        // total of 11 means that page adds a single product.
        assertEquals(10, featured.adapter!!.itemCount)
        scrollToEnd(featured)
        idleUntil("the second page") { featured.adapter!!.itemCount == 11 }
        assertEquals("Polaris Circular Saw CS185", name(featured, 10))

        // The list scrolls back to the top so that row 0 is laid out again before it is tapped.
        featured.scrollToPosition(0)
        tap(row(featured, 0))
        val product = detail(screen)
        assertEquals("Zenix", text(product, R.id.tv_product_brand_name))
        // Clicking the brand name on the detail opens that brand's product list, which holds 7
        // products.
        click(product, R.id.tv_product_brand_name)
        val brand = next(product, ShowAllProductActivity::class.java)
        assertEquals("Brand Products", text(brand, R.id.toolbar_text))
        val zenix = productsOf(brand)
        assertEquals(7, zenix.adapter!!.itemCount)
        tap(row(zenix, 1))
        assertEquals("Zenix Laser Printer L350 Duplex", text(detail(brand), R.id.tv_product_name))
    }

    @Test
    fun categoriesLeadThroughSubCategoriesToTheirProducts() {
        val main = home()
        // Selecting a bottom-bar item replaces the shown fragment, so rv_all_category can be
        // absent at first; the safe calls in the wait cover that.
        main.findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId = R.id.action_category
        idleUntil("the categories") { main.findViewById<RecyclerView>(R.id.rv_all_category)?.adapter?.itemCount == 4 }
        // Row 1 opens the second category's sub-categories screen, and row 0 of that screen opens
        // the products of the first sub-category.
        tap(row(main.findViewById(R.id.rv_all_category), 1))
        val copiers = next(main, SubCategoryActivity::class.java)
        assertEquals("Copiers", text(copiers, R.id.toolbar_text))
        val subs = copiers.findViewById<RecyclerView>(R.id.rv_sub_category)
        assertEquals("Multifunction Copiers", text(row(subs, 1), R.id.tv_category_title))
        tap(row(subs, 0))
        val digital = next(copiers, ShowAllCategoryActivity::class.java)
        assertEquals("Digital Copiers", text(digital, R.id.toolbar_text))
        val products = digital.findViewById<RecyclerView>(R.id.rv_category)
        assertEquals("Zenix Digital Copier C500", text(row(products, 0), R.id.tv_cname))
        tap(row(products, 1))
        assertEquals("Polaris Copier X900", text(detail(digital), R.id.tv_product_name))
    }

    @Test
    @Config(qualifiers = "land") // four products fill more than a phone held sideways
    fun reachingTheEndOfACategoryKeepsItsProducts() {
        val main = home()
        tap(row(main.findViewById(R.id.rv_categories), 0))
        val printers = next(main, ShowAllCategoryActivity::class.java)
        val products = printers.findViewById<RecyclerView>(R.id.rv_category)
        // The observer is registered only after the four printers arrive, so the first load's
        // change does not set answered.
        idleUntil("the printers") { products.adapter!!.itemCount == 4 }
        var answered = false
        products.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { answered = true }
        })
        scrollToEnd(products)
        // answered turns true when the adapter reports a full change after the end of the list was
        // reached, which means the next-page request came back.
        idleUntil("the next page") { answered }
        // The count is still 4 after that answer, so an empty next page neither clears nor repeats
        // the products already shown.
        assertEquals(4, products.adapter!!.itemCount)
    }

    @Test
    fun searchFromTheHomeBoxShowsTheMatchingProductsPaged() {
        val main = home()
        click(main, R.id.edt_search)
        val search = next(main, SearchAllActivity::class.java)
        // The query "a" matches enough products to fill a first page of 10; the second page adds
        // 2, so index 11 is the last product.
        search.findViewById<EditText>(R.id.edt_search).setText("a")
        click(search, R.id.iv_search)
        val found = productsOf(search)
        assertEquals(10, found.adapter!!.itemCount)
        scrollToEnd(found)
        idleUntil("the second page") { found.adapter!!.itemCount == 12 }
        assertEquals("Polaris Circular Saw CS185", name(found, 11))
        tap(row(found, 11))
        assertEquals("Polaris Circular Saw CS185", text(detail(search), R.id.tv_product_name))
    }

    @Test
    fun productDetailShowsTheProductAndAddsItToTheCart() {
        val main = home()
        product(main, R.id.feature_view_pager, 0).performClick()
        val product = detail(main)
        val shown = listOf(R.id.tv_product_name, R.id.tv_product_brand_name, R.id.tv_product_code_name, R.id.tv_condition,
            R.id.tv_old_price, R.id.tv_show_price, R.id.tv_details_desc).map { text(product, it).trim() }
        assertEquals(listOf("Zenix Laser Printer L200", "Zenix", "ZX-L200", "New", "Ks 450,000", "Ks 399,000",
            "A compact mono laser printer, 30 pages a minute."), shown)
        val images = product.findViewById<ViewPager>(R.id.loop_view_pager)
        assertEquals(2, images.adapter!!.count)

        // Tapping an image opens a viewer dialog; its joined texts read position over count, 1/2
        // for the first of two images.
        tap(images.getChildAt(0).findViewById(R.id.iv_slide))
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        assertEquals("1/2", textIn(viewer.window!!.decorView))
        viewer.onBackPressed()

        // The count starts at 1: two increases give 3 and one decrease gives 2, the quantity later
        // found in the cart.
        repeat(2) { click(product, R.id.iv_increase) }
        click(product, R.id.iv_decrease)
        assertEquals("2", text(product, R.id.tv_count))
        click(product, R.id.btn_add_to_cart)
        // The toast appears only once the add-to-cart request has been answered, so the wait is on
        // the latest toast not being null.
        idleUntil("the server's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Zenix Laser Printer L200 was added to your cart.", ShadowToast.getTextOfLatestToast())

        // The detail screen is finished first so that the cart tab is read on the main screen.
        product.finish()
        main.findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId = R.id.action_cart
        idleUntil("the cart") { main.findViewById<RecyclerView>(R.id.rv_shopping_cart)?.adapter?.itemCount == 1 }
        val line = (main.findViewById<RecyclerView>(R.id.rv_shopping_cart).adapter as ShoppingCartAdapter).getItem(0)
        assertEquals("Zenix Laser Printer L200" to 2, line.name to line.qty)
    }

    @Test
    fun enquiryIsSentForAProductSoldOnEnquiry() {
        val main = home()
        // Featured product 3 is sold on enquiry, so its add-to-cart button reads as an enquiry and
        // opens a form instead of adding to the cart.
        product(main, R.id.feature_view_pager, 3).performClick()
        val product = detail(main)
        assertEquals("Enquiry Now", text(product, R.id.btn_add_to_cart))
        click(product, R.id.btn_add_to_cart)
        val popup = ShadowDialog.getLatestDialog()
        // The name and phone fields are filled in from the logged-in account.
        assertEquals("Aung Aung", popup.findViewById<EditText>(R.id.edt_name).text.toString())
        assertEquals("09420000001", popup.findViewById<EditText>(R.id.edt_phone).text.toString())
        popup.findViewById<EditText>(R.id.edt_description).setText("Can you deliver it to Mandalay?")
        tap(popup.findViewById(R.id.tv_submit))
        // The popup closes once the server accepts the enquiry; its fields are then checked
        // against what the server recorded.
        idleUntil("the server's answer") { !popup.isShowing }
        assertEquals("Thank you. We will contact you about Zenix Digital Copier C500 soon.", ShadowToast.getTextOfLatestToast())
        val sent = enquiries().single()
        // 5 is the product id of the enquiry product in the served data, sent alongside the form
        // fields.
        assertEquals(listOf(5, "Aung Aung", "Can you deliver it to Mandalay?"),
            listOf(sent["product_id"], sent["name"], sent["description"]))
    }

    @Test
    fun enquiryNeedsANameAPhoneAndADescription() {
        val main = home()
        product(main, R.id.feature_view_pager, 3).performClick()
        click(detail(main), R.id.btn_add_to_cart)
        val popup = ShadowDialog.getLatestDialog()
        // Clearing the pre-filled fields, with the description left empty, makes all three fields
        // fail together; every field is flagged, not only the first.
        popup.findViewById<EditText>(R.id.edt_name).setText("")
        popup.findViewById<EditText>(R.id.edt_phone).setText("")
        tap(popup.findViewById(R.id.tv_submit))
        assertEquals(listOf("Please fill full name", "Please enter phone number", "Please enter description"),
            listOf(R.id.edt_name, R.id.edt_phone, R.id.edt_description).map { popup.findViewById<EditText>(it).error.toString() })
        assertTrue(popup.isShowing)
        // The popup stays open and nothing reaches the server.
        assertTrue(enquiries().isEmpty())
    }

    @Test
    fun quantityStaysAtLeastOneAndTheStockLimitsTheCart() {
        val main = home()
        // a related product's dealer price has cents
        shopProducts().getValue(1).addProperty("dealer1_price", 561000.5)
        product(main, R.id.feature_view_pager, 1).performClick()
        val product = detail(main)
        // no discount: only the one price
        assertEquals(View.INVISIBLE, product.findViewById<View>(R.id.tv_old_price).visibility)
        assertEquals("Ks 620,000", text(product, R.id.tv_show_price))
        // Decreasing from 1 leaves the count at 1, so the quantity never drops below one.
        click(product, R.id.iv_decrease)
        assertEquals("1", text(product, R.id.tv_count))
        // 1 plus three increases asks for 4 when only 3 are in stock, and the answer is the stock
        // message instead of an added line.
        repeat(3) { click(product, R.id.iv_increase) }
        click(product, R.id.btn_add_to_cart)
        idleUntil("the server's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Only 3 left in stock.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anExpiredTokenOpensTheLoginScreen() {
        // The server does not know this token, so the main screen's first request fails and the
        // login screen opens.
        prefs.token = "a-token-the-shop-no-longer-knows"
        val main = launch(MainActivity::class.java)
        next(main, LoginActivity::class.java)
    }

    private fun home(): MainActivity {
        val main = loggedIn()
        // A non-empty brand row is taken as the sign that the home screen has loaded; the adapter
        // may still be unset, hence the fallback to 0.
        idleUntil("the home screen") { (main.findViewById<RecyclerView>(R.id.rv_brand).adapter?.itemCount ?: 0) > 0 }
        return main
    }

    private fun detail(from: Activity) = next(from, ProductDetailActivity::class.java).also { d ->
        idleUntil("the product") { text(d, R.id.tv_product_name).isNotEmpty() }
    }

    /** The top category a tile of the home screen stands for (the tiles show only pictures). */
    private fun category(main: Activity, i: Int): String =
        (main.findViewById<RecyclerView>(R.id.rv_categories).findViewHolderForAdapterPosition(i) as TopCategoryViewHolder).categoryVO!!.name

    /** The product list on the first page of a home pager. */
    private fun pageList(main: Activity, pager: Int): RecyclerView =
        main.findViewById<ViewPager>(pager).getChildAt(0).findViewById(R.id.rv_child)

    /** A product on the first page of a home pager, as shown now (a second home load may rebuild the pages). */
    private fun product(main: Activity, pager: Int, i: Int): View {
        // The holder must exist and be attached to the window before it is clicked, and it is
        // fetched again after the wait because a second home load can replace the pages.
        idleUntil("product $i") { pageList(main, pager).findViewHolderForAdapterPosition(i)?.itemView?.isAttachedToWindow == true }
        return pageList(main, pager).findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** How many dots a page indicator draws. */
    private fun dots(main: Activity, id: Int): Int =
        CircularPageIndicator::class.java.getDeclaredField("numPage").apply { isAccessible = true }.getInt(main.findViewById(id))

    /** A screen's product list, once it shows products. */
    private fun productsOf(screen: Activity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.rv_product)
        // The adapter may be unset or empty while the first page is still loading.
        idleUntil("products") { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /**
     * findViewById returns null or the cast fails if the row has no TextView with that id.
     */
    private fun text(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()

    /**
     * Scrolling first makes sure row i is laid out before its name is read.
     */
    private fun name(list: RecyclerView, i: Int) = text(row(list.apply { scrollToPosition(i) }, i), R.id.tv_pname)

    /** The banners the shop serves. */
    private fun banners(): JsonArray =
        (ShopServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(server) as JsonObject).getAsJsonArray("banners")

    /** The enquiries the shop has received. */
    @Suppress("UNCHECKED_CAST")
    private fun enquiries(): List<Map<String, Any>> =
        ShopServer::class.java.getDeclaredField("enquiries").apply { isAccessible = true }.get(server) as List<Map<String, Any>>

    /** The texts shown under [view], joined. */
    private fun textIn(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString("") { textIn(view.getChildAt(it)) }
        else -> ""
    }

    private fun scrollToEnd(list: RecyclerView) {
        // 100,000 pixels is more than any of these lists can scroll, so the scroll reaches the end
        // whatever the item heights; the 100 ms idle then runs the callbacks the scroll posted.
        list.scrollBy(0, 100_000)
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    }

    /**
     * A finger pulling [view] down from its top. The host does not draw, so the end of the spinner's
     * animation, where the layout calls its refresh listener, is reported here as a drawn frame would.
     */
    private fun pull(view: SwipeRefreshLayout) {
        // The finger goes down at y 20 and moves down 40 pixels every 10 ms, ten times, to y 420,
        // and is lifted at 120 ms. That is far enough down to start a refresh.
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 20f, 0))
        for (y in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(time, time + y * 10, MotionEvent.ACTION_MOVE, x, 20f + y * 40f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, 420f, 0))
        // Idling for one second lets the spinner's animations run before the end of its animation
        // is reported.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // The spinner is found by its class's simple name among the layout's children, and first
        // throws if no child matches.
        val spinner = (0 until view.childCount).map { view.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }
}
