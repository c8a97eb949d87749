/*
 * Creates rows for the home response's top categories: each row inflates view_item_categories and
 * is wrapped in a TopCategoryViewHolder that shares the adapter's single TopCategoryDelegate.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.TopCategoryDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.TopCategoryViewHolder

class TopCategoryAdapter(context: Context?,private var delegate: TopCategoryDelegate): BaseAdapter<TopCategoryViewHolder, HomeResponse.Data.TopCategory>(context) {

    /**
     * viewType is not read, so every row gets the same layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HomeResponse.Data.TopCategory> {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_categories,parent,false)
        return TopCategoryViewHolder(view,delegate)
    }

}
