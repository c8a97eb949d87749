/*
 * Binds one category product into a list row, showing its name, an optional price and a cover
 * image. It keeps the bound product so that a later click can pass the product's id to the
 * delegate.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.CategoryByIDResponse
import com.obmetro.gmm.delegate.SubCategoryItemDelegate
import com.squareup.picasso.Picasso

class AllCategoryViewHolder(itemView: View, private val delegate: SubCategoryItemDelegate) :
    BaseViewHolder<CategoryByIDResponse.Data.Product>(itemView) {
    /**
     * Holds the last product bound by setData, because onClick has no data argument of its own.
     */
    private var categoryVO: CategoryByIDResponse.Data.Product? = null

    override fun setData(data: CategoryByIDResponse.Data.Product, position: Int) {
        categoryVO = data

        itemView.findViewById<TextView>(R.id.tv_cname).text = data.name

        // The price row shows only when isEnquiry is 0, and any other value hides it. The text is
        // the ks string resource followed directly by showPrice.
        if (data.isEnquiry == 0) {
            itemView.findViewById<TextView>(R.id.tv_cprice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_cprice).text =
                itemView.context.getString(R.string.ks) + data.showPrice
        } else {
            itemView.findViewById<TextView>(R.id.tv_cprice).visibility = View.GONE
        }

        // The picture path is appended to a fixed base URL. Picasso shows the placeholder until
        // the image loads.
        val pic = "https://images.example/" + data.picture
        Picasso.get().load(pic)
            .placeholder(R.drawable.ic_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.iv_cat_cover))
    }

    override fun onClick(v: View?) {
        // If no product has been bound yet, the id is null and Kotlin's toString passes the string
        // "null".
        delegate.onTapSubCategoryItem(categoryVO?.id.toString())
    }

}
