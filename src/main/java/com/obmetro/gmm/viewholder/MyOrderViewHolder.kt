/*
 * Shows one order in a row. setData keeps the order and fills four text views, each with a
 * localized label followed directly by one order field. A tap passes the kept order's id, as a
 * string, to the order delegate.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.TextView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.MyOrderResponse
import com.obmetro.gmm.delegate.OrderItemDelegate

class MyOrderViewHolder(itemView: View,private val delegate: OrderItemDelegate) : BaseViewHolder<MyOrderResponse.Data.Order>(itemView) {
    private var orderVO: MyOrderResponse.Data.Order? = null
    override fun setData(data: MyOrderResponse.Data.Order, position: Int) {
        data?.let {
            orderVO = data
            // Label and value are joined with no separator, so any spacing has to come from the
            // string resource.
            itemView.findViewById<TextView>(R.id.tv_order_id).text = itemView.context.getString(R.string.order_id)+ data.inv_id
            itemView.findViewById<TextView>(R.id.tv_date).text = itemView.context.getString(R.string.date)+ data.date
            itemView.findViewById<TextView>(R.id.tv_status).text = itemView.context.getString(R.string.status)+ data.statusName
            itemView.findViewById<TextView>(R.id.tv_total).text = itemView.context.getString(R.string.total_space)+ data.show_grand_total
        }
    }

    override fun onClick(v: View?) {
        delegate.onTapOrder(orderVO?.id.toString())
    }
}
