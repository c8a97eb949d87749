/*
 * Binds one sub-category's name and thumbnail to a row and, on tap, passes its id as a string and
 * its name to the delegate, using the entry that setData stores.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.SubCategoryResponse
import com.obmetro.gmm.delegate.CategoryDelete
import com.squareup.picasso.Picasso

class SubCategoryViewHolder(itemView: View, private var delegate: CategoryDelete) :
    BaseViewHolder<SubCategoryResponse.Data>(itemView) {

    private var subCategoryVO: SubCategoryResponse.Data? = null

    override fun setData(data: SubCategoryResponse.Data, position: Int) {
        subCategoryVO = data
        itemView.findViewById<TextView>(R.id.tv_category_title).text = data.name
        Picasso.get().load("https://shop.example/" + data.thumb)
            .placeholder(R.drawable.ic_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.iv_category_cover))
    }

    override fun onClick(v: View?) {
        // Taps are ignored while no entry is bound or its name is null, so the delegate always
        // gets a non-null name.
        subCategoryVO?.name?.let {
            delegate.onTapCategory(subCategoryVO?.id.toString(), it)
        }
    }
}
