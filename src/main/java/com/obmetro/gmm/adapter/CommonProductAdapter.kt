/*
 * Builds product rows: each row inflates view_item_common_product and gets a
 * CommonProductViewHolder with the one ProductDelegate given to the constructor, so all rows
 * report their events to that delegate.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.CommonProductResponse
import com.obmetro.gmm.delegate.ProductDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.CommonProductViewHolder

class CommonProductAdapter(context: Context?, private var delegate: ProductDelegate) : BaseAdapter<CommonProductViewHolder, CommonProductResponse.Data.Product>(context) {



    /**
     * viewType is not read, so every row uses this layout, and passing false leaves attaching the
     * view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CommonProductResponse.Data.Product> {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_item_common_product,
                parent,
                false
        )
        return CommonProductViewHolder(view, delegate)
    }


}
