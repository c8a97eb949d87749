/*
 * Builds the rows of a category's product list: each row inflates view_item_all_category and gets
 * an AllCategoryViewHolder holding the one SubCategoryItemDelegate passed in, so every row reports
 * its events to that same delegate.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.CategoryByIDResponse
import com.obmetro.gmm.delegate.SubCategoryItemDelegate
import com.obmetro.gmm.viewholder.AllCategoryViewHolder
import com.obmetro.gmm.viewholder.BaseViewHolder

class AllCategoryAdapter(context:Context?,private var delegate: SubCategoryItemDelegate): BaseAdapter<AllCategoryViewHolder, CategoryByIDResponse.Data.Product>(context) {

    /**
     * viewType is not read, so every row uses this one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CategoryByIDResponse.Data.Product> {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_item_all_category,
                parent,
                false
        )
        return AllCategoryViewHolder(view,delegate)
    }
}
