/*
 * Shows one service request fetched by its id, with its fields, a history list and a row of image
 * thumbnails that open a full-screen viewer. onCreate reads the service and status ids from the
 * Intent extras that getIntent sets, shows the spinner and asks ServiceRequestViewModel for the
 * detail. The reply arrives on the EventBus as a ServiceEvent.ServiceRequestDetail. Its handler
 * fills the text views and sets a new history adapter. It also passes the images to the image
 * adapter and keeps their file paths in detailImages, which the viewer opened from onTapDetailImg
 * reads.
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.adapter.RequestDetailAdapter
import com.obmetro.gmm.adapter.RequestDetailImgAdapter
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.ServiceRequestViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.RequestDetailImgDelegate
import com.obmetro.gmm.event.ServiceEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import com.squareup.picasso.Picasso
import com.stfalcon.imageviewer.StfalconImageViewer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServiceRequestDetailActivity : BaseActivity(), BaseDelegate, RequestDetailImgDelegate {

    private var serviceViewModel: ServiceRequestViewModel? = null
    private var requestDetailImgAdapter: RequestDetailImgAdapter? = null
    /**
     * File paths of the current images, in the same order as the list given to
     * requestDetailImgAdapter, so a tapped position is also an index here.
     */
    private val detailImages = ArrayList<String>()
    private var token = ""
    private var l_code = ""
    private var service_id = ""
    private var status_id = ""

    val db by lazy { UIStringDB(this) }

    companion object {
        /**
         * Extra keys shared by getIntent and onCreate. A caller that builds its own Intent must
         * use these same keys.
         */
        const val SERVICE_ID = "service_id"
        const val STATUS_ID = "status_id"
        fun getIntent(service_id: String, status_id: String): Intent {
            return Intent(GMMApp.instance, ServiceRequestDetailActivity::class.java).apply {
                putExtra(SERVICE_ID, service_id)
                putExtra(STATUS_ID, status_id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_request_detail)

        // A missing extra gives null, and toString turns it into the text "null", which is then
        // sent as the id.
        service_id = intent.getStringExtra(SERVICE_ID).toString()
        status_id = intent.getStringExtra(STATUS_ID).toString()
        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        serviceViewModel = ViewModelProviders.of(this).get(ServiceRequestViewModel::class.java)
        serviceViewModel?.init("https://api.example/")

        showProgressBar()
        // The spinner stays visible until serviceRequestDetail or getError runs.
        serviceViewModel?.getServiceDetail("Bearer $token", service_id, l_code)

        setUpButton(findViewById<ImageView>(R.id.iv_back), true)
        setUpHistory()
        setUpDetailImg()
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
            findViewById<TextView>(R.id.toolbar_text_service_detail).text = ui.serviceDetailTitle
            findViewById<TextView>(R.id.tv_service_id_label).text = ui.serviceId
            findViewById<TextView>(R.id.tv_machine_name_label).text = ui.machineModelName
            findViewById<TextView>(R.id.tv_model_number_label).text = ui.modelNumber
            findViewById<TextView>(R.id.tv_error_code_label).text = ui.errorCode
            findViewById<TextView>(R.id.tv_complaint_label).text = ui.complaint
            findViewById<TextView>(R.id.tv_status_label).text = ui.status
        }
    }

    private fun setUpHistory() {
        val rvHistory = findViewById<RecyclerView>(R.id.rv_history)
        // Only the layout is set here. The adapter is attached for each reply in
        // serviceRequestDetail.
        rvHistory.layoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.VERTICAL, false)
        rvHistory.isNestedScrollingEnabled = false
    }

    private fun setUpDetailImg() {
        val rvDetailImg = findViewById<RecyclerView>(R.id.rv_detail_img)
        rvDetailImg.layoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.HORIZONTAL, false)
        rvDetailImg.addItemDecoration(EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.HORIZONTAL))
        rvDetailImg.setHasFixedSize(true)
        requestDetailImgAdapter = RequestDetailImgAdapter(this, this)
        rvDetailImg.adapter = requestDetailImgAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun serviceRequestDetail(response: ServiceEvent.ServiceRequestDetail) {
        hideProgressBar()
        if (response.response.success) {
            val data = response.response.data
            findViewById<TextView>(R.id.tv_service_id).text = data.serviceId
            findViewById<TextView>(R.id.tv_machine_name).text = data.machineService
            findViewById<TextView>(R.id.tv_model_number).text = data.modelNo
            findViewById<TextView>(R.id.tv_error_code).text = data.errorCode
            findViewById<TextView>(R.id.tv_complaint).text = data.complain
            findViewById<TextView>(R.id.tv_status).text = data.statusName

            // Each reply replaces the previous history adapter with a new one built over a copy of
            // the histories.
            findViewById<RecyclerView>(R.id.rv_history).adapter = RequestDetailAdapter(ArrayList(data.histories))

            // Clearing first keeps only the latest paths. Without it, a second reply would leave
            // stale paths ahead of the new ones and shift every index.
            detailImages.clear()
            detailImages.addAll(data.images.map { it.filepath })
            // The adapter gets the same images, in the same order, as the paths in detailImages,
            // so a tapped position matches its path.
            requestDetailImgAdapter?.setNewData(data.images)
        } else {
            // On failure the fields and lists keep whatever they showed before, and only the
            // server message appears.
            showMessage(response.response.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getError(error: ServiceEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(error.errorMessage.toString())
    }

    /**
     * Opens the viewer over every path in detailImages, starting at the tapped position, and the
     * viewer calls loadImage for each page. Example: with three images, tapping the second passes
     * 1, and the viewer opens on detailImages[1].
     */
    override fun onTapDetailImg(curentIndex: Int) {
        StfalconImageViewer.Builder<String>(this, detailImages) { view, image ->
            loadImage(view, image)
        }
            .withStartPosition(curentIndex)
            .withHiddenStatusBar(true)
            .show()
    }

    private fun loadImage(imageView: ImageView, image: String) {
        // Each path is appended to a fixed base address, and the placeholder drawable shows until
        // the download finishes.
        Picasso.get()
            .load("https://store.example/" + image)
            .placeholder(R.drawable.ic_placeholder)
            .into(imageView)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
        }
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
        // Drops the last sticky ServiceEvent the bus holds, if there is one, before unregistering.
        val stickyEvent = EventBus.getDefault().getStickyEvent(ServiceEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.detail_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.detail_progress).visibility = View.INVISIBLE
    }
}
