/*
 * Creates rows for single featured products by inflating child_item_feature_view into a
 * FeatureChildViewHolder that shares the adapter's FeatureProductDelegate.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.FeatureProductDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.FeatureChildViewHolder

/**
 * Unlike the other adapters here, context is non-null, so callers must pass a real Context.
 */
class FeatureChildAdapter(context: Context, private var delegate:FeatureProductDelegate): BaseAdapter<FeatureChildViewHolder,HomeResponse.Data.FeaturedProduct>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HomeResponse.Data.FeaturedProduct> {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.child_item_feature_view,
                parent,
                false
        )
        // The same delegate instance goes to every holder.
        return FeatureChildViewHolder(view,delegate)
    }
}
