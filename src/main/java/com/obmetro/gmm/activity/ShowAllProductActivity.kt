/*
 * Shows a paged, vertical list of products of one kind picked by the starting Intent: special,
 * featured, or the products of a brand given by id. onCreate reads the auth token, language code
 * and extras, sends the page-1 request through ProductViewModel, then builds the scroll listener
 * and the RecyclerView. Each time the list end is reached, the listener asks for the next page.
 * Results come back as EventBus events on the main thread; the @Subscribe methods hide the
 * spinners and either append the page or toast the server message. The activity registers with
 * EventBus in onResume and unregisters in onDestroy.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.adapter.CommonProductAdapter
import com.obmetro.gmm.data.viewmodel.ProductViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.ProductDelegate
import com.obmetro.gmm.event.ProductEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import com.obmetro.gmm.utils.SmartScrollListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowAllProductActivity : BaseActivity(), BaseDelegate, ProductDelegate {

    private var productViewModel: ProductViewModel? = null
    private var commonProductAdapter: CommonProductAdapter? = null
    private var smartScrollListener: SmartScrollListener? = null
    /**
     * Page number of the last request sent. It is reset to 1 in onCreate and raised by one before
     * each load-more call, so the first end-of-list request asks for page 2.
     */
    private var page = 1
    private var token = ""
    /**
     * Chooses both the toolbar title and the endpoint, in onCreate and again in loadScroll; it is
     * read once from the Intent and not changed afterward.
     */
    private var view_type = ""
    private var l_code = ""
    private var product_id = ""

    companion object {
        const val VIEW_TYPE = "view_type"
        const val PRO_ID = "proID"
        /**
         * Builds the launch Intent with the list kind and an id; the id is only sent to the server
         * by the two brand kinds.
         */
        fun getIntent(id: String, viewType: String): Intent {
            return Intent(GMMApp.instance, ShowAllProductActivity::class.java).apply {
                putExtra(VIEW_TYPE, viewType)
                putExtra(PRO_ID, id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_all_product)
        // Any?.toString() turns a missing preference instance or token into the text "null", so
        // the header then reads "Bearer null".
        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(context = GMMApp.instance).toString()
        // A missing extra becomes the string "null", which matches no branch of the when below.
        view_type = intent.getStringExtra(VIEW_TYPE).toString()
        product_id = intent.getStringExtra(PRO_ID).toString()
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel::class.java)
        productViewModel?.init("https://gmm.com.mm/")
        showProgressBar()
        page = 1
        commonProductAdapter?.clearData()
        // Only these four kinds set a title and send a request, and "brand_by_id" and "by_brand"
        // do the same thing; any other value sends nothing and leaves the layout's toolbar text.
        when(view_type) {
            "special" ->{
                findViewById<TextView>(R.id.toolbar_text).text = getString(R.string.special_products)
                productViewModel?.specialProduct("Bearer $token", l_code, page)
            }
            "feature" -> {
                findViewById<TextView>(R.id.toolbar_text).text = getString(R.string.featured_products)
                productViewModel?.featureProduct("Bearer $token", l_code,page)
            }
            "brand_by_id" -> {
                findViewById<TextView>(R.id.toolbar_text).text = getString(R.string.brand_by_id)
                productViewModel?.getBrandByProduct("Bearer $token",product_id,l_code,page)
            }
            "by_brand" -> {
                findViewById<TextView>(R.id.toolbar_text).text = getString(R.string.brand_by_id)
                productViewModel?.getBrandByProduct("Bearer $token",product_id,l_code,page)
            }
        }
        // loadScroll must run before setUpProduct, because setUpProduct attaches
        // smartScrollListener only if it is already set.
        loadScroll()
        setUpProduct()
        setUpButton(findViewById<ImageView>(R.id.iv_back), true)

    }

    // Loads the next page of the current list when the end of the list is reached
    private fun loadScroll() {
        smartScrollListener = SmartScrollListener(object:SmartScrollListener.OnSmartScrollListener{
            override fun onListEndReach() {
                // Shows the bottom spinner; hideProgressBar hides it again when any response or
                // error event arrives.
                findViewById<ProgressBar>(R.id.pbLoadMore).visibility = View.VISIBLE
                // Raised before the request, so the page asked for is one past the last one
                // requested, e.g. 1 → 2 on the first end-of-list.
                page++
                when(view_type) {
                    "special" ->{
                        productViewModel?.specialProduct("Bearer $token", l_code, page)
                    }
                    "feature" -> {
                        productViewModel?.featureProduct("Bearer $token", l_code,page)
                    }
                    "brand_by_id" -> {
                        productViewModel?.getBrandByProduct("Bearer $token",product_id, l_code,page)
                    }
                    "by_brand" -> {
                        productViewModel?.getBrandByProduct("Bearer $token",product_id, l_code,page)
                    }
                }
            }
        })
    }

    /**
     * On success this page's items (data.data) are appended after the earlier pages; on failure
     * the server message is toasted. Both paths hide the spinners first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun featureProduct(response: ProductEvent.FeatureProduct) {
        hideProgressBar()
        if (response.response.success) commonProductAdapter?.appendNewData(response.response.data.data)
        else showMessage(response.response.message)
    }

    /**
     * Same handling as featureProduct, for the special list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun specialProduct(response: ProductEvent.SpecialProduct) {
        hideProgressBar()
        if (response.response.success) commonProductAdapter?.appendNewData(response.response.data.data)
        else showMessage(response.response.message)
    }

    /**
     * Handled the same way as the other list events: append on success, toast on failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newProduct(response: ProductEvent.NewProduct) {
        hideProgressBar()
        if (response.response.success) commonProductAdapter?.appendNewData(response.response.data.data)
        else showMessage(response.response.message)
    }

    /**
     * Serves both brand kinds, since both send getBrandByProduct.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getBrandByProduct(response: ProductEvent.BrandByProduct) {
        hideProgressBar()
        if (response.response.success) commonProductAdapter?.appendNewData(response.response.data.data)
        else showMessage(response.response.message)
    }

    private fun setUpProduct() {
        val linearLayoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rv_product).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_product).addItemDecoration(
            EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.HORIZONTAL)
        )
        findViewById<RecyclerView>(R.id.rv_product).setHasFixedSize(true)
        smartScrollListener?.let {
            findViewById<RecyclerView>(R.id.rv_product).addOnScrollListener(it)
        }
        findViewById<RecyclerView>(R.id.rv_product).isNestedScrollingEnabled = true
        // The adapter gets this activity as its ProductDelegate, so a tap on a row reaches
        // onTapProduct.
        commonProductAdapter = CommonProductAdapter(GMMApp.instance, this)
        findViewById<RecyclerView>(R.id.rv_product).adapter = commonProductAdapter

    }

    /**
     * An ErrorEvent from either the first load or a load-more hides both spinners and toasts its
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getError(error: ProductEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(error.errorMessage)
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    /**
     * EventBus throws if the same subscriber registers twice, and onResume runs on every return to
     * the foreground, so registration is checked first.
     */
    private fun checkEventBusRegistration() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any sticky event kept under the ProductEvent class, then unregisters so no
        // further events reach this destroyed activity.
        val event = EventBus.getDefault().getStickyEvent(ProductEvent::class.java)
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.product_progress).visibility = View.VISIBLE
    }

    /**
     * Hides both the first-load spinner and the load-more spinner, whichever is showing; INVISIBLE
     * keeps their layout space.
     */
    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.product_progress).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.pbLoadMore).visibility = View.INVISIBLE
    }

    /**
     * Opens the detail screen for the tapped product id, keeping this list on the back stack.
     */
    override fun onTapProduct(id: String) {
        startActivity(ProductDetailActivity.getIntent(id))
    }
}
