/*
 * Order list adapter that only supplies view holder creation, inflating view_item_order for each
 * MyOrderViewHolder. It passes the order delegate into each holder, and holding the list of orders
 * and binding are left to BaseAdapter.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.MyOrderResponse
import com.obmetro.gmm.delegate.OrderItemDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.MyOrderViewHolder

class MyOrderAdapter(context: Context?, private val delegate: OrderItemDelegate) :
    BaseAdapter<MyOrderViewHolder, MyOrderResponse.Data.Order>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MyOrderResponse.Data.Order>  {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_order, parent, false)
        return MyOrderViewHolder(v, delegate)
    }
}
