/*
 * Shows the signed-in user's service requests as a paged list. onResume resets to page 1 and asks
 * the view model for data, and reaching the list's end requests the next page. Each result arrives
 * as an EventBus ServiceList event on the main thread, where page 1 replaces the adapter's rows
 * and later pages are appended. The toolbar title comes from locally stored UI strings picked by
 * the current language. Tapping a row opens its detail screen, and the add button opens the
 * request form.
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
import com.obmetro.gmm.activity.ServiceRequestActivity
import com.obmetro.gmm.activity.ServiceRequestDetailActivity
import com.obmetro.gmm.adapter.ServiceListAdapter
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.ServiceRequestViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.ServiceDelegate
import com.obmetro.gmm.event.ServiceEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import com.obmetro.gmm.utils.SmartScrollListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServiceFragment : BaseFragment() , BaseDelegate, ServiceDelegate {

    private var token = ""
    /**
     * One-based number of the page most recently requested. serviceList compares it with 1 to
     * decide whether to replace or append rows.
     */
    private var page: Int = 1

    companion object {
        fun newInstance(): Fragment {
            return ServiceFragment()
        }
    }

    /**
     * Lazy because requireContext only succeeds once the fragment is attached. It is first touched
     * in reloadUI, after the view exists.
     */
    val db by lazy { UIStringDB(requireContext()) }
    /**
     * Only "en" and "mm" are matched in reloadUI; any other value, including an empty one, takes
     * the third stored row.
     */
    private var l_code = ""

    private var serviceViewModel: ServiceRequestViewModel? = null
    private var serviceListAdapter: ServiceListAdapter? = null
    private var smartScrollListener : SmartScrollListener? = null

    override fun onClick(view: View) {

        when (view.id) {
            R.id.btn_add -> {
                startActivity(ServiceRequestActivity.getIntent())
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

       return inflater.inflate(R.layout.fragment_service, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButton(requireView().findViewById<View>(R.id.btn_add), true)
        token = PreferenceUtils.getObjInstance()?.getToken().toString()
        l_code = LocaleUtil.getObjInstance()?.getLanguage(GMMApp.instance).toString()
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        serviceViewModel = ViewModelProviders.of(this).get(ServiceRequestViewModel::class.java)
        serviceViewModel?.init("https://api.example/")

        requireView().findViewById<FloatingActionButton>(R.id.btn_add).compatElevation = 0f

        // Must run before setUpServiceList, which attaches smartScrollListener only if it is
        // already non-null.
        loadScroll()
        setUpServiceList()
        reloadUI()
    }

    private fun reloadUI() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // UI strings are stored per language: 0 = en, 1 = mm, 2 = other
            val resultUI = db.uiStringDao().getUIString()
            // With no stored strings the toolbar keeps the text from the layout.
            if (resultUI.isEmpty()) return@launch

            when (l_code) {

                "en" -> {
                    requireView().findViewById<TextView>(R.id.toolbar_text_service_list).text = resultUI[0].serviceList
                }

                "mm" -> {
                    requireView().findViewById<TextView>(R.id.toolbar_text_service_list).text = resultUI[1].serviceList
                }

                else -> {
                    requireView().findViewById<TextView>(R.id.toolbar_text_service_list).text = resultUI[2].serviceList
                }

            }
        }
    }

    private fun loadScroll(){
        smartScrollListener = SmartScrollListener(object : SmartScrollListener.OnSmartScrollListener {
            override fun onListEndReach() {
                // Incremented before the request, so when that page's event arrives page is
                // greater than 1 and its rows are appended rather than replacing the list.
                page++
                serviceViewModel?.getAllServiceList("Bearer $token", page)
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun serviceList(response: ServiceEvent.ServiceList) {
        // The fragment stays registered until onDestroy, so events can arrive after its view is
        // gone; requireView would then throw, so the event is dropped.
        view ?: return
        hideProgressBar()
      if(response.response.success){
          // The no-record label shows only when the first page is empty; an empty later page
          // leaves existing rows visible.
          if(response.response.data.data.isEmpty() && page == 1){
              requireView().findViewById<TextView>(R.id.tv_no_record).visibility = View.VISIBLE
          }else{
              requireView().findViewById<TextView>(R.id.tv_no_record).visibility = View.INVISIBLE
          }
          if (page == 1) {
              serviceListAdapter?.clearData()
          }
          serviceListAdapter?.appendNewData(response.response.data.data)
      }
        else{
          // On failure the list is left as it was and only the server's message is shown.
          showMessage(response.response.message)
      }
    }

    override fun onResume() {
        super.onResume()
        showProgressBar()
        // Each resume, such as returning from the request form, reloads from the first page so new
        // or changed requests appear.
        page = 1
        serviceViewModel?.getAllServiceList("Bearer $token", page)
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        // EventBus throws if the same subscriber registers twice, and onResume runs many times per
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any sticky ServiceEvent left on the bus so later subscribers do not receive it.
        val stickyEvent = EventBus.getDefault().getStickyEvent(ServiceEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
        EventBus.getDefault().unregister(this)
    }

    private fun setUpServiceList() {
        val linearLayoutManager = LinearLayoutManager(GMMApp.instance, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_my_servicelist).layoutManager = linearLayoutManager
        // Puts 24 units of vertical spacing between rows.
        requireView().findViewById<RecyclerView>(R.id.rv_my_servicelist).addItemDecoration(EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.rv_my_servicelist).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_my_servicelist).isNestedScrollingEnabled = true
        smartScrollListener?.let { requireView().findViewById<RecyclerView>(R.id.rv_my_servicelist).addOnScrollListener(it) }
        serviceListAdapter = ServiceListAdapter(GMMApp.instance, this)
        requireView().findViewById<RecyclerView>(R.id.rv_my_servicelist).adapter = serviceListAdapter
    }

    override fun showMessage(message: String?) {
        // Uses the application context, so the toast can still be shown when the fragment is
        // detached.
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.wishlist_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.wishlist_progress).visibility = View.INVISIBLE
    }

    override fun onTapServiceItem(service_id: String,status_id : String) {
        // Hands both the service id and its status id to the detail screen.
        startActivity(ServiceRequestDetailActivity.getIntent(service_id,status_id))
    }
}
