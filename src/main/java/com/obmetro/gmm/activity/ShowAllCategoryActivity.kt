/*
 * Shows a paged list of the items in one category, whose id and name arrive as intent extras built
 * by getIntent. onCreate loads page 1 through CategoryViewModel, and each time the scroll listener
 * reports the end of the list it asks for the next page. Results come back as EventBus events on
 * the main thread. Successes are appended to the adapter and failures are shown as toasts.
 * Registration happens in onResume, and unregistration, with any sticky CategoryEvent cleared,
 * happens in onDestroy.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.adapter.AllCategoryAdapter
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.CategoryViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.SubCategoryItemDelegate
import com.obmetro.gmm.event.CategoryEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import com.obmetro.gmm.utils.SmartScrollListener
import kotlinx.android.synthetic.main.activity_show_all_category.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowAllCategoryActivity : BaseActivity(), BaseDelegate, SubCategoryItemDelegate {

    /**
     * Tapping an item in the list opens its product detail screen by id.
     */
    override fun onTapSubCategoryItem(id: String) {
        startActivity(ProductDetailActivity.getIntent(id))
    }

    val db: UIStringDB by lazy {
        UIStringDB(this)
    }

    private var allCategoryAdapter: AllCategoryAdapter? = null
    private var categoryViewModel: CategoryViewModel? = null
    private var smartScrollListener: SmartScrollListener? = null

    private var token = ""
    private var category_id = ""
    private var l_code = ""
    private var category_name = ""
    /**
     * This is the page to request next. It starts at 1 and only ever increases as the end of the
     * list is reached.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_all_category)

        // Through Kotlin's nullable toString, a null token or a missing extra becomes the text
        // "null" rather than an exception.
        token = PreferenceUtils.objInstance?.token.toString()
        category_id = intent.getStringExtra(CAT_ID).toString()
        category_name = intent.getStringExtra(CAT_NAME).toString()

        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel::class.java)
        categoryViewModel?.init("https://shop.example/")
        showProgressBar()
        categoryViewModel?.getCategoryById("Bearer $token", category_id, l_code, page)



        // This is built before setUpAllCategory runs, because that method attaches
        // smartScrollListener only if it is non-null.
        smartScrollListener = SmartScrollListener(object : SmartScrollListener.OnSmartScrollListener {
            override fun onListEndReach() {
                pbLoadMore.visibility = View.VISIBLE
                // page is bumped before the request, so the first end-of-list fetch asks for page
                // 2, and an error event leaves the increment in place.
                page++
                categoryViewModel?.getCategoryById("Bearer $token", category_id, l_code, page)
            }

        })

        toolbar_text.text = category_name
        setUpAllCategory()
        setUpButton(iv_back, true)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCategoryById(response: CategoryEvent.CategoryById) {
        // hideProgressBar also hides pbLoadMore, so this one call clears both the initial spinner
        // and the load-more spinner.
        hideProgressBar()

        println("Cat Response :::: ${response.response.success}")
        if (response.response.success) {
            // Each successful page goes to appendNewData instead of replacing the adapter.
            allCategoryAdapter?.appendNewData(response.response.data.data)
        } else {
            showMessage(response.response.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCatByIdError(errorMessage: CategoryEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(errorMessage.errorMessage)
    }

    private fun setUpAllCategory() {
        val linearLayoutManager = LinearLayoutManager(GMMApp.instance, LinearLayoutManager.VERTICAL, false)
        rv_category.layoutManager = linearLayoutManager

        rv_category.addItemDecoration(EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.HORIZONTAL))

        rv_category.setHasFixedSize(true)
        rv_category.isNestedScrollingEnabled = true
        smartScrollListener?.let { rv_category.addOnScrollListener(it) }
        allCategoryAdapter = AllCategoryAdapter(GMMApp.instance, this)
        rv_category.adapter = allCategoryAdapter
    }


    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        // The guard stops repeated onResume calls from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any sticky CategoryEvent is removed so that a later subscriber is not handed this
        // screen's leftover result.
        val categoryPostEvent: CategoryEvent? = EventBus.getDefault().getStickyEvent(CategoryEvent::class.java)

        categoryPostEvent?.let {
            EventBus.getDefault().removeStickyEvent(categoryPostEvent)
        }

        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        cat_progress.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        cat_progress.visibility = View.INVISIBLE
        pbLoadMore.visibility = View.INVISIBLE
    }

    companion object {
        const val CAT_NAME = "cat_name"
        const val CAT_ID = "cat_id"

        /**
         * Builds the launch intent, and onCreate reads both extras back under CAT_ID and CAT_NAME.
         */
        fun getIntent(id: String, name : String): Intent {
            val intent = Intent(GMMApp.instance, ShowAllCategoryActivity::class.java)
            intent.putExtra(CAT_ID, id)
            intent.putExtra(CAT_NAME, name)
            return intent
        }
    }


}
