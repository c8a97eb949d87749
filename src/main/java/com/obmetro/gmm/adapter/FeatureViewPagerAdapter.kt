/*
 * Pages featured products, with each page showing one inner list of featureDataList as a
 * three-column grid. instantiateItem builds a fresh child RecyclerView and FeatureChildAdapter for
 * the page, then setupData fills that adapter from the outer list at the page position. Taps from
 * the child adapter come back through onTapFeatureProduct and open ProductDetailActivity for the
 * product id. setData swaps in the whole outer list, and POSITION_NONE makes the pager rebuild
 * every page.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.obmetro.gmm.R
import com.obmetro.gmm.activity.ProductDetailActivity
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.FeatureProductDelegate
import com.obmetro.gmm.utils.EqualSpacingItemDecoration

import java.util.ArrayList

class FeatureViewPagerAdapter(private var featureDataList: ArrayList<ArrayList<HomeResponse.Data.FeaturedProduct>>?) : PagerAdapter(),
    FeatureProductDelegate {
    override fun getCount(): Int {
        // featureDataList must be non-null whenever the pager asks for its count; otherwise the !!
        // throws.
        return featureDataList!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting every page as gone makes notifyDataSetChanged from setData destroy and
        // re-instantiate all pages, so each page is rebuilt with the new inner lists.
        return POSITION_NONE
    }

    /**
     * Both fields are overwritten on every instantiateItem, so they always refer to the most
     * recently built page. context must be set by at least one instantiateItem before
     * onTapFeatureProduct runs.
     */
    private var featureChildAdapter: FeatureChildAdapter? = null
    private var context: Context? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        this.context = container.context
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.feture_view, container, false)
        val rvChild = itemView.findViewById<RecyclerView>(R.id.rv_child)

        val gridLayoutManager = GridLayoutManager(container.context, 3)
        rvChild.layoutManager = gridLayoutManager
        rvChild.addItemDecoration(EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.HORIZONTAL))
        rvChild.setHasFixedSize(true)
        rvChild.isNestedScrollingEnabled = false
        // This must be assigned before setupData below, which fills whatever adapter this field
        // holds at that moment.
        featureChildAdapter = FeatureChildAdapter(container.context,this)
        rvChild.adapter = featureChildAdapter

        setupData(position)
        container.addView(itemView)
        return itemView

    }

    fun setData(dataList: ArrayList<ArrayList<HomeResponse.Data.FeaturedProduct>>?) {
        featureDataList = dataList
        notifyDataSetChanged()
    }

    private fun setupData(pp: Int) {
        val childList = featureDataList?.get(pp)
        // An outer list of 2 inner lists gives pages 0 and 1. Page 1 gets featureDataList[1]. A
        // null outer list or null entry makes the !! throw.
        featureChildAdapter?.setNewData(childList!!)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun onTapFeatureProduct(id: String) {
        context!!.startActivity(ProductDetailActivity.getIntent(id))
    }
}
