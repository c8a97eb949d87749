/*
 * Fills one order-detail row from a single response item: the invoice id after "# ", the product
 * name, the display price, the item count and the total. Taps on this row do nothing.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.TextView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.OrderDetailResponse

class OrderDetailViewHolder(itemView: View) : BaseViewHolder<OrderDetailResponse.Data>(itemView) {
    private var orderVO: OrderDetailResponse.Data? = null
    override fun setData(data: OrderDetailResponse.Data, position: Int) {
        data?.let {
            itemView.findViewById<TextView>(R.id.tv_order_id).text = "# " + data.invId
            itemView.findViewById<TextView>(R.id.tv_order_name).text = data.pName
            itemView.findViewById<TextView>(R.id.tv_price).text = data.showPrice
            // For an item value of 2 the row shows "2 item(s)".
            itemView.findViewById<TextView>(R.id.tv_items).text = data.item + " item(s)"
            itemView.findViewById<TextView>(R.id.tv_amount).text = data.total

        }
    }

    override fun onClick(v: View?) {
    }
}
