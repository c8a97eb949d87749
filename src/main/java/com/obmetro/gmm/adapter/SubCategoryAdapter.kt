/*
 * Creates rows for sub-category entries: each row inflates view_item_category and is wrapped in a
 * SubCategoryViewHolder that shares the adapter's single CategoryDelete delegate.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.SubCategoryResponse
import com.obmetro.gmm.delegate.CategoryDelete
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.SubCategoryViewHolder

class SubCategoryAdapter(context: Context?,private var delegate: CategoryDelete): BaseAdapter<SubCategoryViewHolder, SubCategoryResponse.Data>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SubCategoryResponse.Data> {
        // Passing parent with attachToRoot false sizes the row against the list without attaching
        // it here.
        var view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_category,parent,false)
        return SubCategoryViewHolder(view,delegate)
    }

}
