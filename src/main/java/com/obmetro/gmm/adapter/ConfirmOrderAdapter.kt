/*
 * Adapter for cart rows from ViewCartResponse. It inflates view_item_confirm_order for each row,
 * and BaseAdapter feeds the rows to ConfirmOrderViewHolder for binding.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.ViewCartResponse
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.ConfirmOrderViewHolder

class ConfirmOrderAdapter(context: Context?) :
    BaseAdapter<ConfirmOrderViewHolder, ViewCartResponse.Data.Cart>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ViewCartResponse.Data.Cart> {
        // attachToRoot is false because RecyclerView adds the row view itself, and a view that
        // already has a parent would make it throw.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_confirm_order, parent, false)
        return ConfirmOrderViewHolder(v)
    }
}
