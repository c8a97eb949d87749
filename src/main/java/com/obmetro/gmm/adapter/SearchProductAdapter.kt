/*
 * Creates search result rows: each onCreateViewHolder call inflates view_item_common_product and
 * pairs it with a SearchProductViewHolder holding the single SearchItemDelegate given to the
 * constructor.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.SearchResponse
import com.obmetro.gmm.delegate.SearchItemDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.SearchProductViewHolder

/**
 * context may be null and is passed to BaseAdapter unchanged; inflation relies on parent.context
 * instead.
 */
class SearchProductAdapter(context: Context?, private val delegate : SearchItemDelegate) : BaseAdapter<SearchProductViewHolder, SearchResponse.Data.SearchItem>(context){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SearchResponse.Data.SearchItem> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_common_product, parent, false)
        return SearchProductViewHolder(view,delegate)
    }
}
