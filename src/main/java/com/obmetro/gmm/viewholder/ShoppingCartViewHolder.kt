/*
 * Binds one cart entry to a row and turns taps on it into cart actions sent to the delegate.
 * setData must run before any click, because onClick reads the stored entry's row id and product
 * id and changes the counter that setData seeds. Quantity changes update the shown count first,
 * then pass the new count as a string to the delegate.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.ViewCartResponse
import com.obmetro.gmm.delegate.CartRemoveDelegate
import com.squareup.picasso.Picasso

class ShoppingCartViewHolder(itemView: View, private var delegate: CartRemoveDelegate) :
    BaseViewHolder<ViewCartResponse.Data.Cart>(itemView) {

    private var cartVO: ViewCartResponse.Data.Cart? = null
    private var counter: Int = 0

    override fun setData(data: ViewCartResponse.Data.Cart, position: Int) {
        cartVO = data
        // The counter starts from the server quantity and after that changes only locally; binding
        // the row again resets it.
        counter = data.qty
        itemView.findViewById<TextView>(R.id.tvc_pname).text = data.name
        itemView.findViewById<TextView>(R.id.tvc_pprice).text = itemView.context.getString(R.string.ks) + data.price
        itemView.findViewById<TextView>(R.id.tv_quantity).text = counter.toString()
        Picasso.get().load("https://shop.example/" + data.cartData.image)
            .placeholder(R.drawable.ic_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.ivc_product_cover))

        setUpButton(itemView.findViewById<ImageView>(R.id.iv_cart_remove), true)
        setUpButton(itemView.findViewById<ImageView>(R.id.iv_decrease), true)
        setUpButton(itemView.findViewById<ImageView>(R.id.iv_increase), true)
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.iv_cart_remove -> {
                delegate.onTapRemoveCart(cartVO?.rowId!!)
            }
            v?.id == R.id.iv_decrease -> {
                // Quantity never drops below 1: from 2, one tap shows 1 and sends one update, and
                // later taps neither refresh the text nor call the delegate.
                if (counter <= 1) {
                    counter = 1
                } else {
                    counter -= 1
                    itemView.findViewById<TextView>(R.id.tv_quantity).text = counter.toString()
                    delegate.onTapCartUpdate(cartVO?.rowId!!, counter.toString())
                }
            }
            v?.id == R.id.iv_increase -> {
                counter += 1
                itemView.findViewById<TextView>(R.id.tv_quantity).text = counter.toString()
                delegate.onTapCartUpdate(cartVO?.rowId!!, counter.toString())
            }
            else -> {
                // Any other id, or a null view, opens product details; the non-null assertion
                // throws if setData has not run.
                delegate.onTapCartDetail(cartVO!!.productsId.toString())
            }
        }
    }
}
