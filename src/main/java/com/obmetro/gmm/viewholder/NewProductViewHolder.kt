/*
 * Binds one new product to a row: setData keeps the item and loads its picture, resolved against a
 * fixed shop base address, into the image view with a placeholder shown while loading. A tap sends
 * the kept item's id to the new-product delegate.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.NewProductDelegate
import com.squareup.picasso.Picasso

class NewProductViewHolder(itemView: View, private val delegate: NewProductDelegate) :
    BaseViewHolder<HomeResponse.Data.NewProduct>(itemView) {
    private var productVO: HomeResponse.Data.NewProduct? = null

    override fun setData(data: HomeResponse.Data.NewProduct, position: Int) {
        data?.let {
            productVO = it
            Picasso.get().load("https://shop.example/" + it.picture)
                .placeholder(R.drawable.ic_placeholder).into(itemView.findViewById<ImageView>(R.id.img_product_new))
        }
    }

    override fun onClick(v: View?) {
        delegate.onTapNewProduct(productVO?.id.toString())
    }

}
