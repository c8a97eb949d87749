/*
 * Shows special products as ViewPager pages, each a three-column grid filled from one inner list
 * by a SpecialChildAdapter. Because getItemPosition reports every page as gone, setData rebuilds
 * all pages from the new outer list. Taps on a product come back through the
 * SpecialProductDelegate callback and open the product detail screen for that id.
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
import com.obmetro.gmm.delegate.SpecialProductDelegate
import com.obmetro.gmm.utils.EqualSpacingItemDecoration

class SpecialViewPagerAdapter(private var specialDataList: ArrayList<ArrayList<HomeResponse.Data.SpecialProduct>>?): PagerAdapter(), SpecialProductDelegate {

    /**
     * Holds only the child adapter of the most recently built page, which setupData fills.
     */
    private var specialChildAdapter: SpecialChildAdapter?= null
    private var context: Context ?= null


    fun setData(dataList: ArrayList<ArrayList<HomeResponse.Data.SpecialProduct>>?) {
        this.specialDataList = dataList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // Requires a non-null outer list, and makes one page per inner list.
        return this.specialDataList!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so comparing identity is
        // enough.
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        // Makes notifyDataSetChanged destroy and rebuild every existing page instead of keeping
        // them.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        context = container.context
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.feture_view, container, false)
        val rvChild = itemView.findViewById<RecyclerView>(R.id.rv_child)


        val gridLayoutManager = GridLayoutManager(container.context, 3)

        rvChild.layoutManager = gridLayoutManager
        rvChild.addItemDecoration(EqualSpacingItemDecoration(24, EqualSpacingItemDecoration.HORIZONTAL))
        rvChild.setHasFixedSize(true)
        rvChild.isNestedScrollingEnabled = false

        // Passing this as the delegate routes item taps to onTapSpecialProduct.
        specialChildAdapter = SpecialChildAdapter(container.context,this)
        rvChild.adapter = specialChildAdapter

        // Must run after the child adapter above is assigned, because setupData fills whichever
        // adapter the field holds now.
        setupData(position)
        container.addView(itemView)

        return itemView
    }

    private fun setupData(pp: Int) {
        var childList = specialDataList?.get(pp)

        specialChildAdapter?.setNewData(childList!!)
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }


    override fun onTapSpecialProduct(id: String) {
        // Uses the context saved by the last instantiateItem call.
        context!!.startActivity(ProductDetailActivity.getIntent(id))
    }
}
