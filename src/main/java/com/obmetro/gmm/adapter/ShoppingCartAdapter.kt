/*
 * Creates cart rows for ViewCartResponse.Data.Cart items: onCreateViewHolder inflates
 * view_item_shopping_cart and wraps it in a ShoppingCartViewHolder that shares the one
 * CartRemoveDelegate.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.ViewCartResponse
import com.obmetro.gmm.delegate.CartRemoveDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.ShoppingCartViewHolder

class ShoppingCartAdapter(context: Context?, private val delegate: CartRemoveDelegate) :
    BaseAdapter<ShoppingCartViewHolder, ViewCartResponse.Data.Cart>(context) {

    /**
     * Set from parent.context on every onCreateViewHolder call; being lateinit, reading it before
     * the first call throws.
     */
    private lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ViewCartResponse.Data.Cart> {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_shopping_cart, parent, false)
        return ShoppingCartViewHolder(view, delegate)
    }
}
