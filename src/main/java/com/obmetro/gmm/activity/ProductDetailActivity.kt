/*
 * Shows one product's detail page, with an image slideshow, prices, a quantity picker and either
 * add-to-cart or an enquiry form. onCreate reads the product id from the intent, asks
 * ProductViewModel for the detail, and the answer comes back as an EventBus event that
 * getProductDetail handles on the main thread; it fills the pager, restarts the auto-advance
 * runnable and calls UpdateUI. The field process, taken from isEnquiry, is shared by UpdateUI and
 * onClick and decides whether the bottom button adds to cart or opens the enquiry dialog. EventBus
 * registration happens in onResume and is undone in onDestroy, which also clears sticky events and
 * every pending handler post.
 */
package com.obmetro.gmm.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.adapter.ProductDetailInfiniteAdapter
import com.obmetro.gmm.component.CircularPageIndicator
import com.obmetro.gmm.data.response.ProductDetailResponse
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.ProductViewModel
import com.obmetro.gmm.data.viewmodel.ServiceRequestViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.ProductEvent
import com.obmetro.gmm.event.ServiceEvent
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import com.stfalcon.imageviewer.StfalconImageViewer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that also acts as a BaseDelegate, so the progress and message callbacks below are its
 * overrides of that contract.
 */
class ProductDetailActivity : BaseActivity(), BaseDelegate {

    private var productViewModel: ProductViewModel? = null
    /**
     * Room database opened on first use by reloadUI, which reads the translated label rows from
     * it.
     */
    val db: UIStringDB by lazy {
        UIStringDB(this)
    }
    private lateinit var viewer: StfalconImageViewer<String>
    private var productDetailInfiniteAdapter: ProductDetailInfiniteAdapter? = null
    private var token = ""
    /**
     * One list shared by the slide adapter, the zoom dialog and the full-screen viewer;
     * getProductDetail appends the product's image paths to it.
     */
    private var superPortraitSlideImg = ArrayList<String>()
    private var viewPager: ViewPager? = null
    /**
     * Quantity sent with add-to-cart; it starts at 1, and onClick never lets it drop below 1.
     */
    private var counter = 1
    private var pro_id = ""
    private var animateAdsViewPager: Runnable? = null
    private var dotIndicator: CircularPageIndicator? = null
    /**
     * Copied from isEnquiry in getProductDetail; 0 means the product can be bought, and any other
     * value switches the page to enquiry mode.
     */
    private var process: Int = 0
    var expand = false
    var temDes = ""
    private var l_code = ""
    private var brnad_id = ""
    private var toolTitle: String = ""
    private var mAlertDialog: AlertDialog? = null
    var product_name = ""
    /**
     * Gets one entry per image each time showImgAlert runs, so openViewer can find a transition
     * target for every position.
     */
    private val imageViewList = ArrayList<ImageView>()
    private var enquiry_progress: ProgressBar? = null
    private var serviceRequestViewModel: ServiceRequestViewModel? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Main-thread handler that runs only the slideshow runnable, so
     * removeCallbacksAndMessages(null) is enough to stop the slideshow.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val ID = "IE_ID"
        // Builds the launch intent with the product id stored under ID, which onCreate reads back.
        fun getIntent(id: String): Intent {
            val intent = Intent(GMMApp.instance, ProductDetailActivity::class.java)
            intent.putExtra(ID, id)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        viewPager = findViewById(R.id.loop_view_pager)
        dotIndicator = findViewById(R.id.loop_indicator)
        // If the extra is missing, toString on null gives the text "null", and that text is sent
        // as the product id.
        pro_id = intent.getStringExtra(ID).toString()
        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()
        productViewModel =
            ViewModelProviders.of(this@ProductDetailActivity).get(ProductViewModel::class.java)
        // The view model must be given its base address before the first request is made on the
        // next lines.
        productViewModel?.init("https://store.example/")

        // The spinner shown here is hidden again in getProductDetail when the detail event
        // arrives.
        showProgressBar()
        productViewModel?.getProductDetail("Bearer $token", pro_id, l_code)
        // The pager adapter is attached while the image list is still empty; getProductDetail
        // fills it later.
        setUpProductSlide()

        // onClick below handles each of the ids set up here.
        setUpButton(findViewById<ImageView>(R.id.iv_back), true)
        setUpButton(findViewById<ImageView>(R.id.iv_increase), true)
        setUpButton(findViewById<ImageView>(R.id.iv_decrease), true)
        setUpButton(findViewById<TextView>(R.id.btn_add_to_cart), true)
        setUpButton(findViewById<TextView>(R.id.tv_product_brand_name), true)
        // reloadUI fills labels from the database, and addListener wires the collapsing toolbar,
        // whose title stays empty until UpdateUI sets toolTitle.
        reloadUI()
        addListener()
    }


    // Advances the slide pager and reschedules itself every 5 seconds
    private val animation = 5000
    /**
     * Builds the slideshow step for a pager of size pages; with size 3 it shows 0, 1, 2, then
     * wraps back to 0, one step per run.
     */
    private fun adsRunnable(size: Int) {
        animateAdsViewPager = Runnable {
            if (size != 0) {
                if (viewPager?.currentItem == size - 1) {

                    // On the last page the pager jumps back to the first one, so the slides keep
                    // cycling forever.
                    viewPager?.setCurrentItem(0)
                } else {
                    viewPager?.let {
                        val item = it.currentItem + 1
                        viewPager?.setCurrentItem(item, true)
                    }
                }
            }
            // The runnable schedules itself again, including when size is 0, so the loop keeps
            // going until the handler's callbacks are removed.
            animateAdsViewPager?.let {
                handler.postDelayed(
                    it,
                    animation.toLong()
                )
            }
        }
    }

    //get Product Detail API Response listener
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getProductDetail(response: ProductEvent.ProductDetail) {
        // The spinner from onCreate is hidden whether or not the request succeeded.
        hideProgressBar()
        if (response.response.success) {
            process = response.response.data.isEnquiry
            brnad_id = response.response.data.brandId.toString()
            // Appends to the shared list, so the zoom viewer and the image count in its overlay
            // see these images.
            superPortraitSlideImg.addAll(response.response.data.images)
            productDetailInfiniteAdapter?.setData(response.response.data.images)
            dotIndicator?.setNumPage(response.response.data.images.size)
            // Clears any earlier slideshow loop, so a repeated detail event does not leave two
            // runnables advancing the pager.
            handler.removeCallbacksAndMessages(null)
            adsRunnable(response.response.data.images.size)
            animateAdsViewPager?.let {
                // The first automatic advance comes five seconds after the images load.
                handler.postDelayed(
                    it,
                    animation.toLong()
                )
            }
            UpdateUI(response.response.data)
        }
    }

    // For product Add to Cart API @Subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun productAddToCart(response: ProductEvent.AddToCart) {
        // The spinner is hidden and the server message is shown whether the add-to-cart call
        // succeeded or failed.
        hideProgressBar()
        if (response.response.success) {
            showMessage(response.response.message)
        }else{
            showMessage(response.response.message)

        }
    }

    //Send Enquiry API Result @subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendEnquiry(response: ServiceEvent.SendEnquiry) {
        // The dialog's spinner is always hidden, but the dialog closes only on success, so the
        // user can fix the form and send again.
        enquiry_progress?.visibility = View.INVISIBLE
        if (response.response.success) {
            showMessage(response.response.message)
            alertDialog?.dismiss()
        }
    }

    //For UI Strings Lang
    private fun reloadUI() {
        // Label rows are expected in a fixed order: index 0 for en, 1 for mm, 2 for any other
        // language, so the mm branch needs at least two rows and the other-language branch three.
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            if (resultUI.isNotEmpty()) {
                when {
                    l_code == "en" -> {
                        findViewById<TextView>(R.id.tv_product_brand).text =
                            (resultUI[0].brand).plus("               :")
                        findViewById<TextView>(R.id.tv_product_code).text =
                            (resultUI[0].productNo).plus("    :")
                        findViewById<TextView>(R.id.tv_condition_name).text =
                            (resultUI[0].condition).plus("    :")
                        findViewById<TextView>(R.id.tv_details).text = resultUI[0].details
                        findViewById<TextView>(R.id.tv_quantity).text = resultUI[0].quantity
                        findViewById<TextView>(R.id.btn_add_to_cart).text =
                            resultUI[0].addToCart

                    }
                    l_code == "mm" -> {

                        findViewById<TextView>(R.id.tv_product_brand).text =
                            (resultUI[1].brand).plus("  :")
                        findViewById<TextView>(R.id.tv_product_code).text =
                            (resultUI[1].productNo).plus("    :")
                        findViewById<TextView>(R.id.tv_condition_name).text =
                            (resultUI[1].condition).plus("    :")
                        findViewById<TextView>(R.id.tv_details).text = resultUI[1].details
                        findViewById<TextView>(R.id.tv_quantity).text = resultUI[1].quantity
                        findViewById<TextView>(R.id.btn_add_to_cart).text =
                            resultUI[1].addToCart

                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_product_brand).text =
                            (resultUI[2].brand).plus("               :")
                        findViewById<TextView>(R.id.tv_product_code).text =
                            (resultUI[2].productNo).plus("    :")
                        findViewById<TextView>(R.id.tv_condition_name).text =
                            (resultUI[2].condition).plus("    :")
                        findViewById<TextView>(R.id.tv_details).text = resultUI[2].details
                        findViewById<TextView>(R.id.tv_quantity).text = resultUI[2].quantity
                        findViewById<TextView>(R.id.btn_add_to_cart).text =
                            resultUI[2].addToCart

                    }
                }
            }
        }
    }

    //update UI with API result
    private fun UpdateUI(data: ProductDetailResponse.Data) {
        // toolTitle is read by the app bar listener from addListener when the toolbar collapses.
        toolTitle = data.name
        findViewById<TextView>(R.id.tv_product_name).text = data.name
        product_name = data.name

        when {
            // process 0 shows the purchase layout; any other value relabels the button for
            // enquiries and hides both prices.
            process == 0 -> {
                findViewById<TextView>(R.id.btn_add_to_cart).text =
                    resources.getString(R.string.add_to_cart)
                findViewById<TextView>(R.id.tv_old_price).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_show_price).visibility = View.VISIBLE
            }
            else -> {
                findViewById<TextView>(R.id.btn_add_to_cart).text =
                    resources.getString(R.string.enquiry_now)
                findViewById<TextView>(R.id.tv_old_price).visibility = View.GONE
                findViewById<TextView>(R.id.tv_show_price).visibility = View.GONE
            }
        }

        when {
            // Without a brand name, both the brand label and the tappable brand name are hidden.
            data.brandName == null -> {
                findViewById<TextView>(R.id.tv_product_brand).visibility = View.GONE
                findViewById<TextView>(R.id.tv_product_brand_name).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.tv_product_brand).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_product_brand_name).text = data.brandName
                // Assigning the flag this way replaces any other paint flags on the brand name and
                // leaves only the underline, which marks it as the link that onClick opens.
                findViewById<TextView>(R.id.tv_product_brand_name).paintFlags = Paint.UNDERLINE_TEXT_FLAG
            }
        }
        findViewById<TextView>(R.id.tv_product_code_name).text = data.code

        when {
            // This runs after the process branch, so in the non-special case it sets the old price
            // to INVISIBLE even in enquiry mode; with oldPrice 12000 the text is the ks string
            // followed by 12000.
            data.isSpecial -> {
                findViewById<TextView>(R.id.tv_old_price).text =
                    getString(R.string.ks) + (data.oldPrice).toString()
                findViewById<TextView>(R.id.tv_show_price).text =
                    getString(R.string.ks) + (data.showPrice).toString()
                findViewById<TextView>(R.id.tv_old_price).setTextColor(
                    resources.getColor(R.color.dark_gray)
                )
                findViewById<TextView>(R.id.tv_show_price).setTextColor(
                    resources.getColor(R.color.red)
                )
            }
            else -> {
                findViewById<TextView>(R.id.tv_old_price).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_show_price).text =
                    getString(R.string.ks) + (data.showPrice).toString()
                findViewById<TextView>(R.id.tv_show_price).setTextColor(
                    resources.getColor(R.color.dark_gray)
                )
            }
        }

        // Legacy mode renders the description's HTML markup as styled text, while temDes keeps the
        // raw markup.
        findViewById<TextView>(R.id.tv_details_desc).setText(
            HtmlCompat.fromHtml(
                data.description,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        temDes = data.description
        findViewById<TextView>(R.id.tv_condition).text = data.conditionName
    }

    //For Slide Image
    private fun setUpProductSlide() {
        // The adapter's click callback passes the tapped position to showImgAlert.
        productDetailInfiniteAdapter = ProductDetailInfiniteAdapter(
            GMMApp.instance,
            superPortraitSlideImg
        ) { showImgAlert(it) }
        viewPager?.adapter = productDetailInfiniteAdapter
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the dots in step with every page change, whether the user swiped or the
                // slideshow runnable moved the pager.
                dotIndicator?.setCurrentPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    // For enlarged image
    private fun showImgAlert(currentID: Int) {
        // Shows a full-screen dialog and then hides its content, so it works as a backdrop while
        // the image viewer is open; the viewer's dismiss listener closes it.
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.zoom_img_alert, null)
        val mBuilder = AlertDialog.Builder(this, R.style.myFullscreenAlertDialogStyle).
            setView(mDialogView)
        val imgView = mDialogView.findViewById<ImageView>(R.id.iv_product)
        mAlertDialog = mBuilder.show()
        mDialogView.visibility = View.GONE
        // The same ImageView is added once per image, so every viewer position gets the same
        // transition target.
        for (i in superPortraitSlideImg.indices) {
            imageViewList.add(imgView)
        }
        imgView.let { openViewer(currentID, it, superPortraitSlideImg,
            imageViewList
        ) }

    }

    /**
     * Opens the swipeable full-screen viewer at the tapped image, with a text overlay that shows
     * the 1-based position out of the total.
     */
    private fun openViewer(
        startPosition: Int,
        target: ImageView,
        images: List<String>,
        imageViews: List<ImageView>,
    ) {
        // Get current position
        var currentPosition: Int = startPosition
        // The overlay counts from 1; a tap on position 0 of 4 images shows "1/4".
        currentPosition += 1
        // Customize overlay view
        val overlayView = TextView(this)
            overlayView.apply {
                setTextColor(Color.WHITE)
                textSize = 20f
                gravity = Gravity.CENTER_HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(10, 200, 10, 10)
                }
                }
        // The overlay's first text is set before the viewer opens; the change listener below
        // updates it on every swipe.
        overlayView.text = "$currentPosition/${images.size}"
        // Create and show viewer
        viewer = StfalconImageViewer.Builder<String>(this, images) { view, image ->
            loadImage(view, image)
        }
            .withStartPosition(startPosition)
            .withOverlayView(overlayView)
            .withTransitionFrom(target)
            .withHiddenStatusBar(true)
            .withImageChangeListener { pos ->
                val tempTarget = imageViews.getOrNull(pos)
                viewer.updateTransitionImage(tempTarget)
                viewer.currentPosition()
                // Update custom position
                overlayView.text = "${viewer.currentPosition() + 1}/${images.size}"

            }
            .withDismissListener {
                mAlertDialog?.dismiss()
            }
            .show()
    }

    private fun loadImage(imageView: ImageView, image: String) {
        // Image values are relative paths joined to the store address, and the placeholder shows
        // until the download finishes.
        Picasso.get()
            .load("https://store.example/" + image)
            .placeholder(R.drawable.ic_placeholder)
            .into(imageView)
    }

    /**
     * Tears down in this order: sticky events, then the EventBus subscription, then the slideshow,
     * so no callback reaches views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Sticky events stored under these two classes are removed, so a later instance of this
        // screen does not receive stale results.
        val pro = EventBus.getDefault().getStickyEvent(ProductEvent::class.java)
        val serv = EventBus.getDefault().getStickyEvent(ServiceEvent::class.java)
        if (pro != null || serv!=null) {
            pro?.let { EventBus.getDefault().removeStickyEvent(it) }
            serv?.let { EventBus.getDefault().removeStickyEvent(it) }
        }
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Registration happens here, after onCreate has already sent the detail request.
     */
    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        // EventBus throws if the same subscriber registers twice, so the check lets each resume
        // call this again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                onBackPressed()
            }

            R.id.iv_increase -> {
                // There is no upper bound on the quantity.
                counter += 1
                findViewById<TextView>(R.id.tv_count).text = counter.toString()
            }

            R.id.iv_decrease -> {
                when {
                    // At 1, decreasing does nothing, and the displayed count is left as it is.
                    counter <= 1 -> {
                        counter = 1
                    }
                    else -> {
                        counter -= 1
                        findViewById<TextView>(R.id.tv_count).text = counter.toString()
                    }
                }
            }

            R.id.btn_add_to_cart -> {
                when {
                    process == 0 -> {
                        showProgressBar()
                        // The quantity goes to the server as text together with the bearer token
                        // and language code.
                        productViewModel?.addToCartProduct(
                            "Bearer $token",
                            pro_id,
                            counter.toString(),
                            l_code
                        )
                    }
                    else -> {
                        showEnquiryPopup()
                    }
                }
            }

            R.id.tv_product_brand_name -> {
                // Opens the product list for this brand, using the brand id saved in
                // getProductDetail.
                startActivity(
                    ShowAllProductActivity.getIntent(
                        brnad_id,
                        "brand_by_id"
                    )
                )
            }


        }
    }

    //Show Enquiry Popup for products sold on enquiry
    private fun showEnquiryPopup() {
        // Builds a new enquiry dialog on each tap, prefilled with the name, phone and email saved
        // in preferences.
        val dialogBuilder =
            AlertDialog.Builder(this, R.style.AppAlertDialogTheme)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.enquiry_popup_view, null)
        dialogBuilder.setView(dialogView)
        val btnClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        enquiry_progress = dialogView.findViewById(R.id.enquiry_progress)
        val tv_enquiry_submit = dialogView.findViewById<TextView>(R.id.tv_submit)
        val edt_name = dialogView.findViewById<EditText>(R.id.edt_name)
        val edt_phone = dialogView.findViewById<EditText>(R.id.edt_phone)
        val edt_email = dialogView.findViewById<EditText>(R.id.edt_email)
        val edt_description = dialogView.findViewById<EditText>(R.id.edt_description)
        val pro_name = dialogView.findViewById<TextView>(R.id.tv_pro_name)
        pro_name.text = resources.getString(R.string.enquiry_for) + product_name
        edt_name.setText(PreferenceUtils.objInstance?.fullName)
        edt_phone.setText(PreferenceUtils.objInstance?.phoneNum)
        edt_email.setText(PreferenceUtils.objInstance?.email)

        // The view model is scoped to this activity, so repeated popups reuse the same instance.
        serviceRequestViewModel = ViewModelProviders.of(this@ProductDetailActivity)
            .get(ServiceRequestViewModel::class.java)
        serviceRequestViewModel?.init("https://store.example/")
        tv_enquiry_submit.setOnClickListener {
            // Name, phone and description are required and email is optional; the request goes out
            // only when all three required fields are filled.
            if ((!edt_name.text.isNullOrEmpty()) && (!edt_phone.text.isNullOrEmpty()) && (!edt_description.text.isNullOrEmpty())
            ) {
                enquiry_progress?.visibility = View.VISIBLE
                serviceRequestViewModel?.sendEnquiry(
                    "Bearer $token",
                    edt_name.text.toString(),
                    edt_phone.text.toString(),
                    edt_email.text.toString(),
                    pro_id,
                    edt_description.text.toString()
                )
            } else {
                // Each empty required field gets its own error, so several can be marked at once.
                if (edt_name.text.isNullOrEmpty()) edt_name.error =
                    getString(R.string.fill_full_name)
                if (edt_phone.text.isNullOrEmpty()) edt_phone.error =
                    getString(R.string.please_enter_phone)
                if (edt_description.text.isNullOrEmpty()) edt_description.error =
                    getString(R.string.enter_description)
            }
        }
        // Kept in a field so that sendEnquiry can close the dialog when the server reports
        // success.
        alertDialog = dialogBuilder.create()
        alertDialog?.show()
        btnClose.setOnClickListener {
            alertDialog?.dismiss()
        }
    }

    /**
     * The toast uses the application context, so it is not tied to this activity's window.
     */
    override fun showMessage(message: String?) {
        Toast.makeText(
            GMMApp.instance,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.detail_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.detail_progress).visibility = View.INVISIBLE
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun addListener() {
        // isShow and scrollRange are captured by the listener and keep their values between offset
        // callbacks.
        var isShow = false
        var scrollRange = -1
        findViewById<TextView>(R.id.toolbar_text).text = toolTitle
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(barLayout: AppBarLayout, verticalOffset: Int) {
                // The total scroll range is read on the first callback, once layout has given the
                // app bar its size.
                if (scrollRange == -1) {
                    scrollRange = barLayout.totalScrollRange
                }
                // The offset is 0 when the bar is expanded and minus the range when it is fully
                // collapsed; with a range of 400 and an offset of -400 the sum is 0, so the title
                // appears.
                if (scrollRange + verticalOffset == 0) {

                    findViewById<TextView>(R.id.toolbar_text).text = toolTitle
                    isShow = true
                    showTitle(isShow)
                } else if (isShow) {
                    findViewById<TextView>(R.id.toolbar_text).text = ""
                    isShow = false
                    showTitle(isShow)
                }
            }
        })
    }

    /**
     * The title uses GONE rather than INVISIBLE, so it takes no space in the toolbar while hidden.
     */
    private fun showTitle(show: Boolean) {
        when {
            show -> {
                findViewById<TextView>(R.id.toolbar_text).visibility = View.VISIBLE
            }
            else -> {
                findViewById<TextView>(R.id.toolbar_text).visibility = View.GONE
            }
        }
    }

}
