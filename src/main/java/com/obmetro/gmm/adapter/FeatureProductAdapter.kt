/*
 * Builds rows whose item type is a whole ArrayList of featured products, inflating
 * view_item_feature into a FeatureProductViewHolder.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.FeatureProductViewHolder

class FeatureProductAdapter(context: Context?, private var featureList:ArrayList<HomeResponse.Data.FeaturedProduct>): BaseAdapter<FeatureProductViewHolder,ArrayList<HomeResponse.Data.FeaturedProduct>>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ArrayList<HomeResponse.Data.FeaturedProduct>> {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_item_feature,
                parent,
                false
        )
        // Each holder is given the featureList passed to the constructor, so every holder created
        // holds a reference to that one list.
        return FeatureProductViewHolder(view,featureList)
    }
}
