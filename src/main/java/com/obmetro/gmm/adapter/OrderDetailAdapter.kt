/*
 * Adapter for order lines from OrderDetailResponse. It inflates view_item_order_detail per line,
 * and BaseAdapter's onBindViewHolder passes each line to OrderDetailViewHolder.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.OrderDetailResponse
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.OrderDetailViewHolder

class OrderDetailAdapter(context: Context?) :
    BaseAdapter<OrderDetailViewHolder, OrderDetailResponse.Data>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OrderDetailResponse.Data> {
        // The parent is passed only for layout params, and attachToRoot is false because
        // RecyclerView attaches the view later itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_order_detail, parent, false)
        return OrderDetailViewHolder(v)
    }
}
