/*
 * Shows a vertical list of categories loaded by CategoryViewModel, whose result comes back as an
 * EventBus CategoryEvent.Categories event. onViewCreated reads the token and language code, shows
 * the progress bar, starts the request and builds the adapter. The subscriber hides the progress
 * bar, passes successful data to the adapter and relabels the title from the Room UI-string table.
 * The fragment registers with EventBus in onResume and unregisters in onDestroy, so results are
 * handled only while it is registered.
 */
package com.obmetro.gmm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.activity.SubCategoryActivity
import com.obmetro.gmm.adapter.CategoryAdapter
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.CategoryViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.CategoryDelete
import com.obmetro.gmm.event.CategoryEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryFragment : BaseFragment(), BaseDelegate, View.OnClickListener, CategoryDelete {
    private var categoryViewModel: CategoryViewModel? = null
    private var recyclerView: RecyclerView? = null
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Filled in onViewCreated from preferences and sent as a Bearer header, together with l_code,
     * which selects the language of the data and the title row.
     */
    private var token: String = ""
    /**
     * The lazy delegate calls requireActivity, so the first access must happen while the fragment
     * is attached.
     */
    val db by lazy { UIStringDB(requireActivity()) }
    private var l_code: String = ""

    /**
     * Intentionally empty: no view here uses setUpButton, and category taps arrive through
     * onTapCategory instead.
     */
    override fun onClick(view: View) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_category, container, false)
        recyclerView = view.findViewById(R.id.rv_all_category)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()
        // Scoped to this fragment, so the ViewModel is shared across configuration changes for as
        // long as the fragment stays alive.
        categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel::class.java);
        categoryViewModel?.init("https://shop-api.example/")
        showProgressBar()
        // Nothing is returned here; the response is handled later in getAllCategory, which reaches
        // the adapter through a safe call.
        categoryViewModel?.getAllCategories("Bearer $token", l_code)
        setUpRvCategoryList()
    }

    private fun reloadUI() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Rows are read by position: index 0 for "en", 1 for "mm" and 2 for any other code;
            // only emptiness is checked first.
            val dbRes = db.uiStringDao().getUIString()
            if (dbRes.isNotEmpty()) {
                when (l_code) {
                    "en" -> {
                        view?.findViewById<TextView>(R.id.txt_cat_title)!!.text = dbRes[0].category
                    }
                    "mm" -> {
                        view?.findViewById<TextView>(R.id.txt_cat_title)!!.text = dbRes[1].category
                    }
                    else -> {
                        view?.findViewById<TextView>(R.id.txt_cat_title)!!.text = dbRes[2].category
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAllCategory(response: CategoryEvent.Categories) {
        // Drops events that arrive after the view is gone, because the progress bar and title
        // lookups below need a view.
        view ?: return
        hideProgressBar()
        // On failure the adapter keeps its previous data, yet the progress bar is still hidden and
        // the title is still refreshed.
        if (response.response.success) {
            categoryAdapter?.setNewData(response.response.data)
        }

        // The subscriber already runs on the main thread, so runOnUiThread executes reloadUI
        // immediately.
        requireActivity().runOnUiThread {
            reloadUI()
        }
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        // The guard avoids EventBus's exception on double registration when onResume runs again
        // after a pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any sticky CategoryEvent so that a later subscriber is not handed the stale
        // value.
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            CategoryEvent::class.java
        )
        stickyEvent?.let {
            EventBus.getDefault().removeStickyEvent(it)
        }
        EventBus.getDefault().unregister(this)
    }

    private fun setUpRvCategoryList() {
        val layoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addItemDecoration(
            EqualSpacingItemDecoration(
                24,
                EqualSpacingItemDecoration.HORIZONTAL
            )
        )
        recyclerView?.setHasFixedSize(true)

        recyclerView?.isNestedScrollingEnabled = true
        // The fragment is passed as the callback target that receives onTapCategory from the list
        // rows.
        categoryAdapter = CategoryAdapter(GMMApp.instance, this@CategoryFragment)
        recyclerView?.adapter = categoryAdapter
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        // Needs the view to exist, which holds in onViewCreated and in the subscriber after its
        // view check.
        view?.findViewById<ProgressBar>(R.id.category_progress)!!.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        view?.findViewById<ProgressBar>(R.id.category_progress)!!.visibility = View.INVISIBLE
    }

    override fun onTapCategory(id: String, name: String) {
        // Opens the sub-category screen, keyed by the tapped category's id and name.
        val subCategoryIntent = SubCategoryActivity.getIntent(id, name)
        startActivity(subCategoryIntent)
    }

    companion object {
        fun newInstance(): Fragment {
            return CategoryFragment()
        }
    }
}
