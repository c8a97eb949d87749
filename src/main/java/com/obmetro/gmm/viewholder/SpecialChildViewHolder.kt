/*
 * Shows one special product's picture in a row and reports taps to the delegate with that
 * product's id as a string, using the entry that setData stores.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.SpecialProductDelegate
import com.squareup.picasso.Picasso

class SpecialChildViewHolder(itemView: View, private var delegate: SpecialProductDelegate) :
    BaseViewHolder<HomeResponse.Data.SpecialProduct>(itemView) {

    private var specialVO: HomeResponse.Data.SpecialProduct? = null

    override fun setData(data: HomeResponse.Data.SpecialProduct, position: Int) {
        Picasso.get().load("https://shop.example/" + data.picture).placeholder(R.drawable.ic_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.img_product_special))
        specialVO = data
    }

    override fun onClick(v: View?) {
        // Every click goes to the delegate; before setData runs, specialVO is null and the string
        // passed is "null".
        delegate.onTapSpecialProduct(specialVO?.id.toString())
    }

}
