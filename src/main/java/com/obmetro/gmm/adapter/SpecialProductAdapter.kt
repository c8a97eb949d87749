/*
 * Creates special product rows from HomeResponse.Data.SpecialProduct items: each new holder is a
 * SpecialProductViewHolder over an inflated view_item_special_product layout, all sharing one
 * SpecialProductDelegate.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.SpecialProductDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.SpecialProductViewHolder

class SpecialProductAdapter(context: Context?,private val delegate : SpecialProductDelegate) : BaseAdapter<SpecialProductViewHolder, HomeResponse.Data.SpecialProduct>(context){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HomeResponse.Data.SpecialProduct> {
            // parent.context is used for inflation because the constructor's context may be null.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_item_special_product, parent, false)
            return SpecialProductViewHolder(view,delegate)
        }
    }
