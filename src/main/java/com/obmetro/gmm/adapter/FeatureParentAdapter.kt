/*
 * Shows featured products as blocks, one per inner list of featureDataList, each holding a nested
 * three-column grid. Each bind builds a fresh FeatureChildAdapter with this adapter as its
 * FeatureProductDelegate, then setupData hands it that block's products through the
 * featureChildAdapter field, so these two steps must stay in that order. A tapped product's id
 * comes back through onTapFeatureProduct, which opens ProductDetailActivity with the context saved
 * at holder creation.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.activity.ProductDetailActivity
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.FeatureProductDelegate
import com.obmetro.gmm.utils.EqualSpacingItemDecoration
import kotlinx.android.synthetic.main.feture_view.view.*

class FeatureParentAdapter(private var featureDataList: ArrayList<ArrayList<HomeResponse.Data.FeaturedProduct>>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),FeatureProductDelegate {

    // Holds only the child adapter from the most recent bind.
    private var featureChildAdapter: FeatureChildAdapter? = null
    private var context:Context ?= null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Saved for onTapFeatureProduct, and it stays null until the first holder is created.
        context =parent.context
      val view = LayoutInflater.from(parent.context).inflate(R.layout.feture_view, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gridLayoutManager = GridLayoutManager(GMMApp.instance, 3)
        holder.itemView.rv_child.layoutManager = gridLayoutManager
        // a recycled holder already carries the spacing decoration
        if (holder.itemView.rv_child.itemDecorationCount == 0) {
            holder.itemView.rv_child.addItemDecoration(EqualSpacingItemDecoration(24,EqualSpacingItemDecoration.HORIZONTAL))
        }
        holder.itemView.rv_child.setHasFixedSize(true)
        holder.itemView.rv_child.isNestedScrollingEnabled = false
        featureChildAdapter =FeatureChildAdapter(GMMApp.instance,this)
        holder.itemView.rv_child.adapter = featureChildAdapter
        setupData(position)
    }
    private fun setupData(pp: Int) {
        val childList = featureDataList?.get(pp)
        featureChildAdapter?.setNewData(childList!!)
    }

    override fun getItemCount(): Int {
      // featureDataList must be non-null here and in setupData, and an outer list of three inner
      // lists gives three blocks.
      return  featureDataList?.size!!
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onTapFeatureProduct(id: String) {
      context?.startActivity(ProductDetailActivity.getIntent(id))
    }
}
