/*
 * New-product adapter that inflates view_item_new_product into a NewProductViewHolder for each
 * item. Each holder gets the delegate, and item storage and binding of
 * HomeResponse.Data.NewProduct entries are left to BaseAdapter.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.NewProductDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.NewProductViewHolder

class NewProductAdapter(context: Context?, private val delegate: NewProductDelegate) :
    BaseAdapter<NewProductViewHolder, HomeResponse.Data.NewProduct>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HomeResponse.Data.NewProduct>  {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_new_product, parent, false)
        return NewProductViewHolder(v, delegate)
    }
}
