/*
 * Shows a category name and thumbnail, and reports the bound category's id and name when the row
 * is tapped.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.CategoryResponse
import com.obmetro.gmm.delegate.CategoryDelete
import com.squareup.picasso.Picasso

class CategoryViewHolder(itemView: View, private val delegate: CategoryDelete) :
    BaseViewHolder<CategoryResponse.Data>(itemView) {
    private var categoryVO: CategoryResponse.Data? = null

    override fun setData(data: CategoryResponse.Data, position: Int) {
        categoryVO = data

        itemView.findViewById<TextView>(R.id.tv_category_title).text = data.name

        // The placeholder shows while the image loads or if loading fails.
        val pic = "https://images.example/" + data.thumb
        Picasso.get().load(pic)
            .placeholder(R.drawable.ic_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.iv_category_cover))
    }

    override fun onClick(v: View?) {
        // Before binding, both arguments become the string "null".
        delegate.onTapCategory(categoryVO?.id.toString(), categoryVO?.name.toString())
    }

}
