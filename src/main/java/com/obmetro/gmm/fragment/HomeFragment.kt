/*
 * Builds the shop's home screen: a looping ad slider, a top-category grid, paged featured and
 * special product carousels, an auto-scrolling brand row, and a popup for switching languages.
 * Data arrives through a chain of EventBus callbacks. onResume requests languages; getLanguage
 * requests slides; getHomeSlide requests home data; getHomeData requests brands; getProductsBrand
 * ends the chain. Each step is triggered by the previous event, so the sections fill in that
 * order. Two Handlers drive the slider and brand auto-scroll, and onDestroy stops both and
 * unregisters from the bus. Localized section titles come from a local UI-string database whose
 * rows are chosen by language code.
 */
package com.obmetro.gmm.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.activity.LoginActivity
import com.obmetro.gmm.activity.MainActivity
import com.obmetro.gmm.activity.ProductDetailActivity
import com.obmetro.gmm.activity.SearchAllActivity
import com.obmetro.gmm.activity.ShowAllCategoryActivity
import com.obmetro.gmm.activity.ShowAllProductActivity
import com.obmetro.gmm.adapter.BrandsViewAdapter
import com.obmetro.gmm.adapter.CommonInfiniteAdapter
import com.obmetro.gmm.adapter.FeatureParentAdapter
import com.obmetro.gmm.adapter.FeatureProductAdapter
import com.obmetro.gmm.adapter.FeatureViewPagerAdapter
import com.obmetro.gmm.adapter.SpecialParentAdapter
import com.obmetro.gmm.adapter.SpecialProductAdapter
import com.obmetro.gmm.adapter.SpecialViewPagerAdapter
import com.obmetro.gmm.adapter.TopCategoryAdapter
import com.obmetro.gmm.component.CircularPageIndicator
import com.obmetro.gmm.data.response.BrandsResponse
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.data.response.HomeSliderResponse
import com.obmetro.gmm.data.response.LanguageResponse
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.HomeViewModel
import com.obmetro.gmm.data.viewmodel.RegisterViewModel
import com.obmetro.gmm.data.viewmodel.ServiceRequestViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.delegate.BrandsDelegate
import com.obmetro.gmm.delegate.FeatureProductDelegate
import com.obmetro.gmm.delegate.NewProductDelegate
import com.obmetro.gmm.delegate.SpecialProductDelegate
import com.obmetro.gmm.delegate.TopCategoryDelegate
import com.obmetro.gmm.event.HomeEvent
import com.obmetro.gmm.event.ProductEvent
import com.obmetro.gmm.event.RegisterEvent
import com.obmetro.gmm.event.ServiceEvent
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils
import com.squareup.picasso.Picasso

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click target for every section's delegate callback and for its own View clicks. It
 * also acts as the EventBus subscriber for home, register and service events.
 */
class HomeFragment : BaseFragment(), BaseDelegate, View.OnClickListener, TopCategoryDelegate, FeatureProductDelegate, SpecialProductDelegate, NewProductDelegate, BrandsDelegate {

    /**
     * The three view models are created in onViewCreated and only used there and in the event
     * handlers. Each request's result comes back as an EventBus event, not as a return value.
     */
    private var homeViewModel: HomeViewModel? = null
    private var registerViewModel: RegisterViewModel? = null
    private var serviceViewModel: ServiceRequestViewModel? = null

    private var viewPager: ViewPager? = null
    private var feature_viewPager: ViewPager? = null
    private var special_viewPager:ViewPager? = null
    /**
     * Assigned in setUpBrands before it is attached to the brand RecyclerView. Reading it earlier
     * throws because it is lateinit.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Built only after the language list arrives in getLanguage. Until then, tapping the flag does
     * nothing because of the safe call in onClick.
     */
    var mypopupWindow: PopupWindow? = null

    private var commonInfiniteAdapter: CommonInfiniteAdapter? = null

    /**
     * Sent with every request as a Bearer header. It is read once in onViewCreated and not
     * refreshed afterwards.
     */
    private var token: String = ""
    private var dotIndicator: CircularPageIndicator? = null
    private var featIndicator:CircularPageIndicator? = null
    private var specialIndicator:CircularPageIndicator? =null
    /**
     * The slider adapter is built over this list in setUpTopSlide, and getHomeSlide appends each
     * new batch of slides to it.
     */
    private var homeSlideList = mutableListOf<HomeSliderResponse.Data>()
    /**
     * The initiate lists hold the trimmed subset actually handed to an adapter. The plain lists
     * keep the full response list they were cut from.
     */
    private var initiateCList = ArrayList<HomeResponse.Data.TopCategory>()
    private var cList = ArrayList<HomeResponse.Data.TopCategory>()
    private var initiatefList = ArrayList<HomeResponse.Data.FeaturedProduct>()
    private var fList = ArrayList<HomeResponse.Data.FeaturedProduct>()
    private var initiateSList = ArrayList<HomeResponse.Data.SpecialProduct>()
    private var SList = ArrayList<HomeResponse.Data.SpecialProduct>()
    private var topCategoryAdapter: TopCategoryAdapter? = null
    private var featureProductAdapter: FeatureProductAdapter? = null
    private var specialProductAdapter: SpecialProductAdapter? = null
    var brandsViewAdapter: BrandsViewAdapter? = null
    var imgBrandList: ArrayList<BrandsResponse.Data> = ArrayList()

    /**
     * The next adapter position autoScroll smooth-scrolls the brand row to. It grows by one on
     * every tick and is reset to 0 only when autoScroll starts.
     */
    var scrollCount = 0

    /**
     * The current language code ("en", "mm" or anything else). It decides the flag icon, which
     * UI-string row reloadUI uses, and is sent with the language, slide and home-data requests.
     */
    private var l_code: String = ""
    /**
     * Filled from the language response. Index 0, 1 and 2 must line up with the English, Myanmar
     * and China rows of the popup, because onClick reads ids by those fixed positions.
     */
    private var language: ArrayList<LanguageResponse.Data.Language>? = ArrayList()

    /**
     * Pages of at most six featured products, each page one view pager item. It starts with one
     * empty page, but setUpFeatureProductData clears it before filling.
     */
    private var featureList = arrayListOf<ArrayList<HomeResponse.Data.FeaturedProduct>>(arrayListOf())
    private var featureDataList = ArrayList<HomeResponse.Data.FeaturedProduct>()
    private var featureViewPagerAdapter: FeatureViewPagerAdapter? = null
    private var featureParentAdapter: FeatureParentAdapter? = null
    /**
     * Number of full six-item pages found in the last featured list. A partly filled last page is
     * not counted here.
     */
    var featureListCount = 0

    private var specialList = arrayListOf<ArrayList<HomeResponse.Data.SpecialProduct>>(arrayListOf())
    private var specialDataList = ArrayList<HomeResponse.Data.SpecialProduct>()
    private var specialViewPagerAdapter: SpecialViewPagerAdapter? = null
    private var specialParentAdapter: SpecialParentAdapter? = null
    /**
     * Number of full six-item pages in the last special list, counted the same way as
     * featureListCount.
     */
    var specialListCount = 0

    companion object {
        fun newInstance(): Fragment {
            return HomeFragment()
        }
        /**
         * These codes live in the companion object, so they are shared by every HomeFragment
         * instance. They hold the last language id chosen in the popup, and stay empty until one
         * is tapped.
         */
        var eng_lan_code: String = ""
        var myan_lan_code: String = ""
        var china_lan_code: String = ""
    }

    /**
     * Only finds the pagers and indicators. Everything that needs view!! runs later, in
     * onViewCreated, once getView() returns this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        viewPager = view.findViewById<View>(R.id.loop_view_pager) as ViewPager
        dotIndicator = view.findViewById<View>(R.id.top_loop_indicator) as CircularPageIndicator
        featIndicator = view.findViewById<View>(R.id.feature_recyclerViewIndicator) as CircularPageIndicator
        specialIndicator = view.findViewById<View>(R.id.special_recyclerViewIndicator) as CircularPageIndicator
        feature_viewPager = view.findViewById<View>(R.id.feature_view_pager) as ViewPager
        special_viewPager = view.findViewById<View>(R.id.special_view_pager) as ViewPager
        // Forces light mode for the whole app each time this view is created, whatever the system
        // setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        return  view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either singleton is null, the safe call yields null, and toString turns that into the
        // text "null" rather than an empty string.
        token = PreferenceUtils.objInstance?.getToken().toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        homeViewModel?.init("https://shop.example/")

        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        registerViewModel?.init("https://shop.example/")

        serviceViewModel = ViewModelProviders.of(this).get(ServiceRequestViewModel::class.java)
        serviceViewModel?.init("https://shop.example/")

        // Hides the content until the first response handler calls hideProgressBar.
        showProgressBar()
        // A pull-to-refresh calls onResume directly, which re-requests languages and so reruns the
        // whole request chain. Registration is guarded, so a repeat does not register twice.
        view.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            onResume()
        }
        // The setup calls only build adapters and layout managers. Data reaches them later through
        // the event handlers.
        setUpTopSlide()
        setUpToCategory()
        setUpBrands()
        setUpSpecialProduct()
        setUpButton(view.findViewById(R.id.tv_fp_seemore), true)
        setUpButton(view.findViewById(R.id.tv_special_seemore), true)
        setUpButton(view.findViewById(R.id.edt_search), true)
        setUpButton(view.findViewById(R.id.iv_language), true)
        // Any code other than "en" or "mm" shows the China flag, matching the index-2 fallback in
        // reloadUI.
        if(l_code == "en") {
            Picasso.get().load(R.drawable.usa_flag).into(view.findViewById<View>(R.id.iv_language) as ImageView)
        } else if(l_code == "mm") {
            Picasso.get().load(R.drawable.myanmar_flag).into(view.findViewById<View>(R.id.iv_language) as ImageView)
        } else {
            Picasso.get().load(R.drawable.china_flag).into(view.findViewById<View>(R.id.iv_language) as ImageView)
        }

        // Fills the localized titles right away. onResume calls reloadUI again shortly after.
        reloadUI()
    }

    /**
     * Also receives clicks from the three popup rows, because setPopUpWindow registers them with
     * setUpButton the same way as the fragment's own buttons.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_fp_seemore -> {
                startActivity(ShowAllProductActivity.getIntent("", "feature"))
            }

            R.id.tv_special_seemore -> {
                startActivity(ShowAllProductActivity.getIntent("", "special"))
            }

            R.id.edt_search -> {
                startActivity(SearchAllActivity.getIntent())
            }

            R.id.iv_language -> {
                // Shifts the popup 153 pixels left of the flag icon's left edge, keeping it
                // directly below the icon.
                mypopupWindow?.showAsDropDown(view, -153, 0)
            }

            R.id.ll_eng -> {
                // The popup row order must match the language list order: row 0 is English, row 1
                // Myanmar, row 2 China. After storing the id, the code sets the locale and reopens
                // MainActivity without an animation so the new language takes effect.
                eng_lan_code = language?.get(0)?.id!!
                LocaleUtil.objInstance?.setLocale(GMMApp.instance, eng_lan_code)
                val intent = Intent(GMMApp.instance, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                mypopupWindow?.dismiss()
            }

            R.id.ll_myanmar -> {
                myan_lan_code = language?.get(1)?.id!!
                LocaleUtil.objInstance?.setLocale(GMMApp.instance, myan_lan_code)
                val intent = Intent(GMMApp.instance, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                mypopupWindow?.dismiss()
            }

            R.id.ll_china -> {
                china_lan_code = language?.get(2)?.id!!
                LocaleUtil.objInstance?.setLocale(GMMApp.instance, china_lan_code)
                val intent = Intent(GMMApp.instance, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                mypopupWindow?.dismiss()
            }
        }
    }

    //Set UI
    fun reloadUI() {
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()
        // Called from onViewCreated and onResume on the main thread, so the block runs immediately
        // rather than being queued. The database query therefore runs on the main thread too.
        requireActivity().runOnUiThread {
            val result = db.uiStringDao().getUIString()
            if (result.isNotEmpty()) {
                if (l_code == "en") {
                    view!!.findViewById<EditText>(R.id.edt_search).hint = result[0].search
                    view!!.findViewById<TextView>(R.id.tv_top_category).text = result[0].topCategories
                    view!!.findViewById<TextView>(R.id.tv_feat_product).text = result[0].featuredProducts
                    view!!.findViewById<TextView>(R.id.tv_special_product).text = result[0].discountProducts
                    view!!.findViewById<TextView>(R.id.tv_fp_seemore).text = result[0].viewAll
                    view!!.findViewById<TextView>(R.id.tv_special_seemore).text = result[0].viewAll
                } else if (l_code == "mm") {
                    // Reading result[0] to result[2] here needs at least three rows in the table.
                    println("En Cat = ${result[0].topCategories} || Mm Cat = ${result[1].topCategories} Ch Cat = ${result[2].topCategories}")
                    view!!.findViewById<EditText>(R.id.edt_search).hint = result[1].search
                    view!!.findViewById<TextView>(R.id.tv_top_category).text = result[1].topCategories
                    view!!.findViewById<TextView>(R.id.tv_feat_product).text = result[1].featuredProducts
                    view!!.findViewById<TextView>(R.id.tv_special_product).text = result[1].discountProducts
                    view!!.findViewById<TextView>(R.id.tv_fp_seemore).text = result[1].viewAll
                    view!!.findViewById<TextView>(R.id.tv_special_seemore).text = result[1].viewAll
                } else {
                    view!!.findViewById<EditText>(R.id.edt_search).hint = result[2].search
                    view!!.findViewById<TextView>(R.id.tv_top_category).text = result[2].topCategories
                    view!!.findViewById<TextView>(R.id.tv_feat_product).text = result[2].featuredProducts
                    view!!.findViewById<TextView>(R.id.tv_special_product).text = result[2].discountProducts
                    view!!.findViewById<TextView>(R.id.tv_fp_seemore).text = result[2].viewAll
                    view!!.findViewById<TextView>(R.id.tv_special_seemore).text = result[2].viewAll
                }
            }
        }
    }

    //Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getHomeSlide(response: HomeEvent.HomeSlide) {
        hideProgressBar()
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        homeSlideList.addAll(response.response.data)
        commonInfiniteAdapter?.setData(response.response.data)

        // Calling this again on a refresh posts a second runnable. The first of the two to fire
        // clears every pending callback on handler, so only one advance loop survives.
        adsRunnable(response.response.data.size)
        dotIndicator?.setNumPage(response.response.data.size)
        homeViewModel?.getHomeData("Bearer $token", l_code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeSlideError(response: HomeEvent.ErrorEvent) {
        hideProgressBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getHomeData(response: HomeEvent.HomeData) {
        hideProgressBar()
        if(response.response.success) {
            // Only the first four categories are shown. A response with 9 categories shows items 0
            // to 3, and one with 3 shows all three.
            if(response.response.data.topCategory.size >= 4) {
                cList.clear()
                cList = response.response.data.topCategory
                initiateCList.clear()
                for (i in 0..3) {
                    initiateCList.add(cList[i])
                }
                topCategoryAdapter?.setNewData(initiateCList)
            } else {
                topCategoryAdapter?.setNewData(response.response.data.topCategory)
            }

            // An empty featured list leaves the featured pager unchanged. For special products, an
            // empty list hides the whole special section instead.
            if(response.response.data.featuredProducts.isNotEmpty()) {
                setUpFeatureProductData(response.response.data.featuredProducts)
            }

            if(response.response.data.specialProducts.isNotEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.ll_special_product).visibility = View.VISIBLE
                setUpSpecialProductData(response.response.data.specialProducts)
                // Given ten special products, items 0 to 5 go to specialProductAdapter. The pager
                // pages come from setUpSpecialProductData above.
                if(response.response.data.specialProducts.size >= 6) {
                    SList.clear()
                    SList = response.response.data.specialProducts
                    initiateSList.clear()
                    for(i in 0..5) {
                        initiateSList.add(SList[i])
                    }
                    specialProductAdapter?.setNewData(initiateSList)
                } else {
                    specialProductAdapter?.setNewData(response.response.data.specialProducts)
                }
            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_special_product).visibility = View.GONE
            }
        } else {
            println("Home Data Response :::: ${response.response}")
        }
        // The header scheme here is written in lowercase as "bearer", unlike the other requests.
        serviceViewModel?.getBrands("bearer $token")
    }

    // Splits the featured products into pages of six for the view pager
    fun setUpFeatureProductData (FList: ArrayList<HomeResponse.Data.FeaturedProduct>?) {
        println("F List Size :: ${FList!!.size}")
        featureList.clear()
        featureDataList.clear()

        if(FList.size % 6 != 0) {
            // Full pages
            featureListCount = FList.size / 6
            if(featureListCount > 0) {
                for(i in 1..featureListCount) {
                    val newDataList = ArrayList<HomeResponse.Data.FeaturedProduct>()
                    for(j in 0..5) {
                        newDataList.add(FList[(i - 1) * 6 + j])
                    }
                    if(newDataList.isNotEmpty()) {
                        featureList.add(newDataList)
                    }
                }
            }

            // Last, partly filled page
            val feDataFinalList = ArrayList<HomeResponse.Data.FeaturedProduct>()
            val newCC = featureListCount*6
            val molResult = FList.size % 6
            if(molResult > 0) {
                for(k in 0 until molResult) {
                    feDataFinalList.add(FList[newCC + k])
                }
            }
            if(feDataFinalList.isNotEmpty()) {
                featureList.add(feDataFinalList)
            }
            // setUpFeatureProduct builds a new pager adapter over featureList. That is why the
            // list is filled before the call, and why the indicator is sized from featureList
            // afterward.
            setUpFeatureProduct()
            featIndicator?.setNumPage(featureList.size)
            featureViewPagerAdapter?.notifyDataSetChanged()
            featIndicator?.setNumPage(featureList.size)
        } else {
            featureList.clear()
            featureDataList.clear()
            featureListCount = FList.size / 6
            if(featureListCount > 0) {
                for(i in 1..featureListCount) {
                    val newDataList = ArrayList<HomeResponse.Data.FeaturedProduct>()
                    for(j in 0..5) {
                        newDataList.add(FList[(i - 1) * 6 + j])
                    }
                    if(newDataList.isNotEmpty()) {
                        featureList.add(newDataList)
                    }
                }
            }
            setUpFeatureProduct()
            featureViewPagerAdapter?.notifyDataSetChanged()
            featIndicator?.setNumPage(featureList.size)
        }
    }

    /**
     * Cuts the special products into view pager pages of six, using the same
     * full-page-plus-remainder rule as setUpFeatureProductData. For example, 7 items give pages of
     * 6 and 1. A null list throws at the !!.
     */
    fun setUpSpecialProductData(SList: ArrayList<HomeResponse.Data.SpecialProduct>?) {
        println("Special List Size :: ${SList!!.size}")
        specialList.clear()
        specialDataList.clear()

        if(SList.size % 6 != 0) {
            // Full pages
            specialListCount = SList.size / 6
            if(specialListCount > 0) {
                for(i in 1..specialListCount) {
                    val newDataList = ArrayList<HomeResponse.Data.SpecialProduct>()
                    for(j in 0..5) {
                        newDataList.add(SList[(i - 1) * 6 + j])
                    }
                    if(newDataList.isNotEmpty()) {
                        specialList.add(newDataList)
                    }
                }
            }

            // Last, partly filled page
            val seDataFinalList = ArrayList<HomeResponse.Data.SpecialProduct>()
            val newCC = specialListCount*6
            val molResult = SList.size % 6
            if(molResult > 0) {
                for(k in 0 until molResult) {
                    seDataFinalList.add(SList[newCC + k])
                }
            }
            if(seDataFinalList.isNotEmpty()) {
                specialList.add(seDataFinalList)
            }
            setUpSpecialProduct()
            specialViewPagerAdapter?.notifyDataSetChanged()
            specialIndicator?.setNumPage(specialList.size)
        } else {
            specialList.clear()
            specialDataList.clear()
            specialListCount = SList.size / 6
            if(specialListCount > 0) {
                for(i in 1..specialListCount) {
                    val newDataList = ArrayList<HomeResponse.Data.SpecialProduct>()
                    for(j in 0..5) {
                        newDataList.add(SList[(i - 1) * 6 + j])
                    }
                    if(newDataList.isNotEmpty()) {
                        specialList.add(newDataList)
                    }
                }
            }
            setUpSpecialProduct()
            specialViewPagerAdapter?.notifyDataSetChanged()
            specialIndicator?.setNumPage(specialList.size)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getHomeDataError(response: HomeEvent.ErrorEvent) {
        hideProgressBar()
        if(response.errorMessage == "HTTP 401 Unauthorized") {
            startActivity(LoginActivity.getIntent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLanguage(response: RegisterEvent.GetLanguage) {
        if(response.response.success) {
            language = response.response.data.languages
            setPopUpWindow(
                response.response.data.languages[0].name,
                response.response.data.languages[1].name,
                response.response.data.languages[2].name
            )
            homeViewModel?.getHomeSlide("Bearer $token", l_code)
            view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        } else {
            showMessage(response.response.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLanguageError(errorResponse: RegisterEvent.ErrorEvent) {
        hideProgressBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getProductsBrand(response: ServiceEvent.BrandsProduct) {
        hideProgressBar()

        brandsViewAdapter?.setNewData(imgBrandList)

        if(response.response.success) {
            imgBrandList.clear()
            // The brand list is repeated so the auto-scrolling row has more items
            for(i in 0..10) {
                imgBrandList.addAll(response.response.data)
            }
        } else {
            showMessage(response.response.message)
        }
    }

    /**
     * Inflates the language menu and labels its three rows with the given names. Each row is
     * routed to onClick through setUpButton. The popup is focusable, so a tap outside it dismisses
     * it.
     */
    private fun setPopUpWindow(english: String, myanmar: String, china: String) {
        val mInflater = LayoutInflater.from(context)
        val mRelativeLayout = mInflater.inflate(R.layout.pop_up_layout, null) // custom layout

        val ll_eng: LinearLayout = mRelativeLayout.findViewById(R.id.ll_eng)
        val tv_eng: TextView = mRelativeLayout.findViewById(R.id.tv_language_eng)
        val ll_myn: LinearLayout = mRelativeLayout.findViewById(R.id.ll_myanmar)
        val tv_myan: TextView = mRelativeLayout.findViewById(R.id.tv_language_myanmar)
        val ll_china: LinearLayout = mRelativeLayout.findViewById(R.id.ll_china)
        val tv_china: TextView = mRelativeLayout.findViewById(R.id.tv_language_china)
        tv_eng.text = english
        tv_myan.text = myanmar
        tv_china.text = china

        setUpButton(ll_eng, true)
        setUpButton(ll_myn, true)
        setUpButton(ll_china, true)

        //popup window
        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        val focusable = true

        mypopupWindow = PopupWindow(mRelativeLayout, width, height, focusable)
    }

    /**
     * Runs the slider's auto-advance. onDestroy clears it so no callbacks fire after the fragment
     * is gone.
     */
    internal val handler: Handler = Handler()
    /**
     * Advances the slider every 5000 ms and wraps from the last slide to the first. With size 3,
     * pages go 0, 1, 2, then jump back to 0 without animation. With size 0 the pager is not moved,
     * but the loop keeps rescheduling itself.
     */
    fun adsRunnable(size:Int) {
        val sliderRunnable: Runnable = object : Runnable {
            override fun run() {
                // Drops every pending callback on handler before rescheduling, so only this loop
                // stays scheduled.
                handler.removeCallbacksAndMessages(null)
                if (size != 0) {
                    if (viewPager?.currentItem == size - 1) {
                        viewPager?.currentItem = 0
                    } else {
                        viewPager?.setCurrentItem(viewPager!!.currentItem + 1, true)
                    }
                }
                handler.postDelayed(this, 5000) //5 seconds
            }
        }
        handler.postDelayed(sliderRunnable, 5000)
    }

    private var animateAdsViewPager: Runnable? = null
    /**
     * Clicking a slide opens the product detail screen for the value the adapter passes back. The
     * 80-pixel side padding lets neighbouring slides show at the edges. The page listener keeps
     * the dot indicator in step with swipes and with auto-advance.
     */
    private fun setUpTopSlide() {
        commonInfiniteAdapter = CommonInfiniteAdapter(GMMApp.instance, homeSlideList) {
            startActivity(ProductDetailActivity.getIntent(it))
        }
        viewPager?.adapter = commonInfiniteAdapter
        viewPager?.setPadding(80, 0, 80, 0)
        viewPager?.pageMargin = 20

        viewPager?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {dotIndicator?.setCurrentPage(position)}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Sets the category list to a two-column grid with 24-unit equal spacing, and uses this
     * fragment as the tap delegate.
     */
    private fun setUpToCategory() {
        val layoutManager = GridLayoutManager(GMMApp.instance, 2)
        view!!.findViewById<RecyclerView>(R.id.rv_categories).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_categories).addItemDecoration(
            EqualSpacingItemDecoration(
                24,
                EqualSpacingItemDecoration.HORIZONTAL
            )
        )
        view!!.findViewById<RecyclerView>(R.id.rv_categories).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.rv_categories).isNestedScrollingEnabled = true
        topCategoryAdapter = TopCategoryAdapter(GMMApp.instance, this)
        view!!.findViewById<RecyclerView>(R.id.rv_categories).adapter = topCategoryAdapter
    }

    /**
     * A fresh adapter is built on every call, so it always wraps the current featureList. The
     * listener moves the featured dot indicator whenever the page changes.
     */
    private fun setUpFeatureProduct() {
        featureViewPagerAdapter = FeatureViewPagerAdapter(featureList)
        feature_viewPager?.adapter = featureViewPagerAdapter
        feature_viewPager?.setPadding(0, 0, 0, 0)

        feature_viewPager?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {featIndicator?.setCurrentPage(position)}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Sets up the brand row as a horizontal list and starts its auto-scroll straight away. The row
     * stays empty until getProductsBrand fills imgBrandList.
     */
    private fun setUpBrands() {
        layoutManager = SlowScrollLinearLayoutManager(GMMApp.instance)
        brandsViewAdapter = HomeBrandsViewAdapter(this, GMMApp.instance)

        layoutManager.orientation = OrientationHelper.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.rv_brand).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_brand).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.rv_brand).adapter = brandsViewAdapter
        autoScroll()
    }

    /**
     * Runs the brand auto-scroll. onDestroy clears it along with the slider handler.
     */
    internal val brandsScrollHandler: Handler = Handler()
    /**
     * Every 2000 ms, the brand row smooth-scrolls to scrollCount and the counter increases by one.
     * Ticks go to positions 0, 1, 2 and so on, and the loop reschedules itself until onDestroy
     * clears the handler.
     */
    private fun autoScroll() {
        scrollCount = 0
        val speedScroll: Long = 2000
        val runnable: Runnable = object : Runnable {

            override fun run() {
                view!!.findViewById<RecyclerView>(R.id.rv_brand).smoothScrollToPosition(scrollCount++)
                brandsScrollHandler.postDelayed(this, speedScroll)
            }
        }
        brandsScrollHandler.postDelayed(runnable, speedScroll)
    }

    /**
     * Same pattern as setUpFeatureProduct, for specialList and the special indicator.
     */
    private fun setUpSpecialProduct() {
        specialViewPagerAdapter = SpecialViewPagerAdapter(specialList)
        special_viewPager?.adapter = specialViewPagerAdapter
        special_viewPager?.setPadding(0, 0, 0, 0)

        special_viewPager?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {specialIndicator?.setCurrentPage(position)}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    //Event Bus
    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
        registerViewModel?.getLanguage("Bearer $token", l_code)
        reloadUI()
    }

    /**
     * The bus is not unregistered here, so events that arrive while paused are still handled.
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * EventBus throws if the same subscriber registers twice, so the guard lets onResume run
     * repeatedly.
     */
    private fun checkEventBusRegistration() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Clears any sticky home, product and service events so a new instance does not receive stale
     * ones. It then unregisters and stops both handler loops.
     */
    override fun onDestroy() {
        super.onDestroy()

        val stickHomeEvent = EventBus.getDefault().getStickyEvent(HomeEvent::class.java)
        val stickProductsEven = EventBus.getDefault().getStickyEvent(ProductEvent::class.java)
        val stickServiceEvent = EventBus.getDefault().getStickyEvent(ServiceEvent::class.java)

        if(stickHomeEvent != null || stickProductsEven != null || stickServiceEvent != null) {
            stickHomeEvent?.let { EventBus.getDefault().removeStickyEvent(it) }
            stickProductsEven?.let { EventBus.getDefault().removeStickyEvent(it) }
            stickServiceEvent?.let { EventBus.getDefault().removeStickyEvent(it) }
        }
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        brandsScrollHandler.removeCallbacksAndMessages(null)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * INVISIBLE hides the content but keeps its space in the layout, so the page does not reflow
     * when it reappears.
     */
    override fun showProgressBar() {
        view!!.findViewById<NestedScrollView>(R.id.root_content).visibility = View.INVISIBLE
        view!!.findViewById<ProgressBar>(R.id.home_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        view!!.findViewById<NestedScrollView>(R.id.root_content).visibility = View.VISIBLE
        view!!.findViewById<ProgressBar>(R.id.home_progress).visibility = View.INVISIBLE
    }

    /**
     * A category tap opens that category's screen with its id and name.
     */
    override fun onTapHomeItem(id: String, name: String) {
        startActivity(ShowAllCategoryActivity.getIntent(id, name))
    }

    override fun onTapFeatureProduct(id: String) {
        startActivity(ProductDetailActivity.getIntent(id))
    }

    override fun onTapSpecialProduct(id: String) {
        startActivity(ProductDetailActivity.getIntent(id))
    }

    override fun onTapNewProduct(id: String) {
        startActivity(ProductDetailActivity.getIntent(id))
    }

    /**
     * A brand tap opens the product list filtered by that brand's id.
     */
    override fun onTapBrandItem(id: String) {
        startActivity(ShowAllProductActivity.getIntent(id, "by_brand"))
    }

    /**
     * Created on first use in reloadUI. That first use needs the fragment to be attached to an
     * activity, because requireActivity throws otherwise.
     */
    val db by lazy { UIStringDB(requireActivity())}

    val REQUEST_READ_EXTERNAL = 1
}
