/*
 * Lists the sub-categories of one category, taking its id and name from the starting Intent and
 * showing the name as the toolbar title. onCreate sends a single, unpaged request through
 * CategoryViewModel and then builds the RecyclerView and its adapter. The result returns as a
 * CategoryEvent on the main thread to this activity, which registers with EventBus in onResume. A
 * successful result hands the whole list to the adapter, a failure or error event toasts a
 * message, and tapping a row opens ShowAllCategoryActivity for that sub-category.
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
import com.obmetro.gmm.adapter.SubCategoryAdapter
import com.obmetro.gmm.data.viewmodel.CategoryViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.CategoryDelete
import com.obmetro.gmm.event.CategoryEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubCategoryActivity : BaseActivity(), BaseDelegate, CategoryDelete {

    private var categoryViewModel: CategoryViewModel? = null
    private var subCategoryAdapter : SubCategoryAdapter? = null
    private var token = ""
    private var categoryId = ""
    private var categoryName = ""
    private var l_code = ""

    companion object {
        const val CID = "cid"
        const val CNAME = "cname"
        /**
         * Builds the launch Intent with the parent category's id and the name used as the title.
         */
        fun getIntent(id: String, name:String): Intent {
            return Intent(GMMApp.instance, SubCategoryActivity::class.java).apply {
                putExtra(CID, id)
                putExtra(CNAME,name)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_category)
        token = PreferenceUtils.objInstance?.token.toString()
        // Missing extras become the string "null", which is then sent as the category id or shown
        // as the title.
        categoryId = intent.getStringExtra(CID).toString()
        categoryName = intent.getStringExtra(CNAME).toString()
        l_code = LocaleUtil.objInstance?.getLanguage(context = GMMApp.instance).toString()
        findViewById<TextView>(R.id.toolbar_text).text = categoryName
        categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel::class.java)
        categoryViewModel?.init("https://gmm.com.mm/")
        // The spinner stays visible until a SubCategory or ErrorEvent arrives.
        showProgressBar()
        // Sent before setUpSubCategory creates the adapter; the response handler reaches the
        // adapter only through a safe call.
        categoryViewModel?.getSubCategory("Bearer $token", categoryId, l_code)
        setUpButton(findViewById<ImageView>(R.id.iv_back), true)
        setUpSubCategory()
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * There is no paging, so on success the full response data goes to setNewData in one call;
     * otherwise the server message is toasted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSubCategory(response: CategoryEvent.SubCategory){
        hideProgressBar()
        if (response.response.success) {
            subCategoryAdapter?.setNewData(response.response.data)
        }
        else showMessage(response.response.message)
    }

    /**
     * Any CategoryEvent.ErrorEvent hides the spinner and toasts its errorMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSubCategoryError(errorResponse: CategoryEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(errorResponse.errorMessage)
    }

    private fun setUpSubCategory() {
        val linearLayoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rv_sub_category).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_sub_category).addItemDecoration(
            EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.HORIZONTAL)
        )
        findViewById<RecyclerView>(R.id.rv_sub_category).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_sub_category).isNestedScrollingEnabled = true
        // This activity is passed as the CategoryDelete delegate, so row taps land in
        // onTapCategory.
        subCategoryAdapter = SubCategoryAdapter(GMMApp.instance, this)
        findViewById<RecyclerView>(R.id.rv_sub_category).adapter = subCategoryAdapter
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    /**
     * Registering the same subscriber twice makes EventBus throw, and onResume runs on every
     * return to the foreground, hence the check.
     */
    private fun checkEventBusRegistration() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any sticky event kept under the CategoryEvent class before unregistering this
        // activity.
        val event = EventBus.getDefault().getStickyEvent(CategoryEvent::class.java)
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
        }

        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.sub_category_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.sub_category_progress).visibility = View.INVISIBLE
    }

    /**
     * Opens ShowAllCategoryActivity with the tapped sub-category's id and name, leaving this
     * screen on the back stack.
     */
    override fun onTapCategory(id: String,name:String) {
        startActivity(ShowAllCategoryActivity.getIntent(id,name))
    }
}
