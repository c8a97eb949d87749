/*
 * Searches products by text and shows the results in a paged vertical list. A search started from
 * the keyboard action or the search icon resets to page 1, clears the adapter and asks
 * ProductViewModel for results. Each ProductEvent.ProductSearch reply that arrives on the EventBus
 * is appended to the list. Reaching the end of the list asks for the next page with the same
 * query, so page and query are state shared by search, the scroll listener and the reply handler.
 * Tapping a result opens ProductDetailActivity with its id.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.adapter.SearchProductAdapter
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.ProductViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.SearchItemDelegate
import com.obmetro.gmm.event.ProductEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import com.obmetro.gmm.utils.SmartScrollListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchAllActivity : BaseActivity(), BaseDelegate, SearchItemDelegate {

    private var productViewModel: ProductViewModel? = null
    private var searchProductAdapter: SearchProductAdapter? = null
    private var smartScrollListener: SmartScrollListener? = null
    /**
     * The page number last requested. search sets it back to 1, and each end-of-list event raises
     * it by one.
     */
    private var page = 1
    private var token = ""
    private var l_code = ""
    /**
     * Trimmed text of the last search started. Later pages reuse it even if the box has been
     * edited since.
     */
    private var query = ""

    val db by lazy { UIStringDB(this) }

    companion object {
        fun getIntent(): Intent {
            return Intent(GMMApp.instance, SearchAllActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_all)
        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()
        productViewModel = ViewModelProviders.of(this).get(ProductViewModel::class.java)
        productViewModel?.init("https://gmm.com.mm/")

        // Returning true consumes the search key action. Other actions return false, so the
        // keyboard handles them as usual.
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }

        // Must run before setUpProduct, which attaches smartScrollListener only if it is already
        // set. In the other order the list would never load more pages.
        loadScroll()
        setUpProduct()
        setUpButton(findViewById<ImageView>(R.id.iv_back), true)
        setUpButton(findViewById<ImageView>(R.id.iv_search), true)
        reloadUI()
    }

    // Rows 0, 1 and 2 hold the UI strings for "en", "mm" and the remaining language
    private fun reloadUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            val index = when (l_code) {
                "en" -> 0
                "mm" -> 1
                else -> 2
            }
            val ui = resultUI.getOrNull(index) ?: return@launch
            findViewById<EditText>(R.id.edt_search).hint = ui.search
        }
    }

    // Starts a new search from the first page with the text typed in the search box
    private fun search() {
        query = findViewById<EditText>(R.id.edt_search).text.toString().trim()
        // Blank or whitespace-only input sends no request and leaves the list and the page number
        // unchanged.
        if (query.isEmpty()) return
        page = 1
        // Clearing first makes the new results replace the old ones, because the reply handler
        // only appends.
        searchProductAdapter?.clearData()
        showProgressBar()
        productViewModel?.productSearch("Bearer $token", query, l_code, page)
    }

    // Loads the next page of the current search when the end of the list is reached
    private fun loadScroll() {
        smartScrollListener = SmartScrollListener(object : SmartScrollListener.OnSmartScrollListener {
            override fun onListEndReach() {
                // Shows the small bottom spinner instead of the full one. hideProgressBar hides
                // both when the reply or an error arrives.
                findViewById<ProgressBar>(R.id.pbLoadMore).visibility = View.VISIBLE
                // Example: after page 1 has loaded, reaching the end sends page 2 with the stored
                // query, and its items are appended after the first page.
                page++
                productViewModel?.productSearch("Bearer $token", query, l_code, page)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun productSearch(response: ProductEvent.ProductSearch) {
        hideProgressBar()
        // Items are appended and never replace the list, so earlier pages stay on screen. A failed
        // reply leaves the list as it was and shows the server message.
        if (response.searchResponse.success) searchProductAdapter?.appendNewData(response.searchResponse.data.data)
        else showMessage(response.searchResponse.message)
    }

    private fun setUpProduct() {
        val linearLayoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL, false)
        val rvProduct = findViewById<RecyclerView>(R.id.rv_product)
        rvProduct.layoutManager = linearLayoutManager
        rvProduct.addItemDecoration(
            EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.HORIZONTAL)
        )
        rvProduct.setHasFixedSize(true)
        smartScrollListener?.let {
            rvProduct.addOnScrollListener(it)
        }
        rvProduct.isNestedScrollingEnabled = true
        // Passes this activity, which implements SearchItemDelegate, to the adapter together with
        // the application context.
        searchProductAdapter = SearchProductAdapter(GMMApp.instance, this)
        rvProduct.adapter = searchProductAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getError(error: ProductEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(error.errorMessage.toString())
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        // EventBus rejects a second registration of the same subscriber, so the check lets
        // onResume run on every return to the screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the last sticky ProductEvent the bus holds, if there is one, before unregistering.
        val event = EventBus.getDefault().getStickyEvent(ProductEvent::class.java)
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_search -> {
                search()
            }
        }
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.product_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // Both spinners are hidden together, so one call ends either a first-page load or a
        // next-page load.
        findViewById<ProgressBar>(R.id.product_progress).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.pbLoadMore).visibility = View.INVISIBLE
    }

    override fun onTapSearchItem(id: String) {
        startActivity(ProductDetailActivity.getIntent(id))
    }
}
