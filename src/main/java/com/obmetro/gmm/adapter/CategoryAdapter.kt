/*
 * Creates category rows by inflating view_item_category into a CategoryViewHolder that shares the
 * adapter's CategoryDelete delegate.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.CategoryResponse
import com.obmetro.gmm.delegate.CategoryDelete
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.CategoryViewHolder

class CategoryAdapter(context: Context?, private var delegate:CategoryDelete): BaseAdapter<CategoryViewHolder, CategoryResponse.Data>(context)
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CategoryResponse.Data> {
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it; the list adds it later.
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_item_category,
                parent,
                false
        )
        return CategoryViewHolder(view,delegate)
    }
}
