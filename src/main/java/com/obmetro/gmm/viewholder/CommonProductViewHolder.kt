/*
 * Fills a generic product list row with the name, an optional price and a cover image. It records
 * the bound product so that onClick can report that product's id to the ProductDelegate.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.CommonProductResponse
import com.obmetro.gmm.delegate.ProductDelegate
import com.squareup.picasso.Picasso

class CommonProductViewHolder(itemView: View, private val delegate: ProductDelegate) :
    BaseViewHolder<CommonProductResponse.Data.Product>(itemView) {
    /**
     * Set on every setData call and read by onClick. It is public, so code outside the holder can
     * also read or replace it.
     */
    var productVO: CommonProductResponse.Data.Product? = null

    override fun setData(data: CommonProductResponse.Data.Product, position: Int) {
        productVO = data

        itemView.findViewById<TextView>(R.id.tv_pname).text = data.name

        // A value of 0 shows the price, built from the ks string resource followed by showPrice.
        // Any other value sets the view to GONE, so it takes no layout space.
        if (data.isEnquiry == 0) {
            itemView.findViewById<TextView>(R.id.tv_pprice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_pprice).text =
                itemView.context.getString(R.string.ks) + data.showPrice
        } else {
            itemView.findViewById<TextView>(R.id.tv_pprice).visibility = View.GONE
        }

        // The picture is loaded from a fixed base URL plus the product's picture path, with a
        // placeholder shown while it loads.
        val pic = "https://images.example/" + data.picture
        Picasso.get().load(pic)
            .placeholder(R.drawable.ic_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.iv_product_cover))
    }

    override fun onClick(v: View?) {
        // If productVO is still null, the delegate receives the string "null".
        delegate.onTapProduct(productVO?.id.toString())
    }
}
