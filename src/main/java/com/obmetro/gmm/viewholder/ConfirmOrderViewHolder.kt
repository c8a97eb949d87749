/*
 * Displays one cart line (name, unit price, quantity, total and image) on the order confirmation
 * list. Rows take no action on tap.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.ViewCartResponse
import com.squareup.picasso.Picasso

class ConfirmOrderViewHolder(itemView: View) : BaseViewHolder<ViewCartResponse.Data.Cart>(itemView) {

    override fun setData(data: ViewCartResponse.Data.Cart, position: Int) {
        itemView.findViewById<TextView>(R.id.tv_pname).text = data.name
        // Each label is a localized prefix joined directly to the value, with no separator added
        // here.
        itemView.findViewById<TextView>(R.id.tv_pprice).text =
            itemView.context.getString(R.string.price_ks) + data.price
        itemView.findViewById<TextView>(R.id.tv_qty).text =
            itemView.context.getString(R.string.qty) + data.qty
        itemView.findViewById<TextView>(R.id.tv_qty_price).text =
            itemView.context.getString(R.string.ks) + data.total

        // The image path comes from the nested cartData, not from the cart line itself.
        val pic = "https://images.example/" + data.cartData.image
        Picasso.get().load(pic)
            .placeholder(R.drawable.ic_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.iv_product_cover))
    }

    /**
     * Empty, so taps on the row and the row-wide click listener do nothing.
     */
    override fun onClick(v: View?) {}
}
