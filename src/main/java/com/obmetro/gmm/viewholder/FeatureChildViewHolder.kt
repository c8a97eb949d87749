/*
 * Binds one featured product to a row: setData loads its picture, fetched from a fixed shop base
 * address, into the image view with a placeholder, and keeps the item so a tap can send its id to
 * the featured-product delegate.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.FeatureProductDelegate
import com.squareup.picasso.Picasso

class FeatureChildViewHolder(itemView: View, private val delegate: FeatureProductDelegate) :
    BaseViewHolder<HomeResponse.Data.FeaturedProduct>(itemView) {
    private var featureVO: HomeResponse.Data.FeaturedProduct? = null

    override fun setData(data: HomeResponse.Data.FeaturedProduct, position: Int) {
        data?.let {
            Picasso.get().load("https://shop.example/" + it.picture)
                .placeholder(R.drawable.ic_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.img_product_feature))

            featureVO = it
        }
    }

    override fun onClick(v: View?) {
        // Before any item is bound the id is null, and toString turns it into the text "null".
        delegate.onTapFeatureProduct(featureVO?.id.toString())
    }

}
