/*
 * Turns BrandsViewAdapter items (BrandsResponse.Data) into rows by inflating item_view_brand into
 * a BrandsViewHolder that carries the adapter's delegate. Being abstract, it can only be created
 * through a subclass that supplies load().
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.BrandsResponse
import com.obmetro.gmm.delegate.BrandsDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.BrandsViewHolder

abstract class BrandsViewAdapter(context: Context?, private var delegate: BrandsDelegate) : BaseAdapter<BrandsViewHolder, BrandsResponse.Data>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BrandsResponse.Data> {
        // viewType is ignored, so every row uses the same layout.
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_view_brand,
                parent,
                false
        )
        return BrandsViewHolder(view,delegate)
    }

    abstract fun load()
}
