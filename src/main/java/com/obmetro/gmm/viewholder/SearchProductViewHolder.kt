/*
 * Binds one search result row: setData keeps the item, writes its name, shows or hides the price
 * and loads the picture from the shop base address. A tap sends the kept item's id to the search
 * delegate.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.SearchResponse
import com.obmetro.gmm.delegate.SearchItemDelegate
import com.squareup.picasso.Picasso

class SearchProductViewHolder(itemView: View, private val delegate: SearchItemDelegate) :
    BaseViewHolder<SearchResponse.Data.SearchItem>(itemView) {

    private var searchVO: SearchResponse.Data.SearchItem? = null

    override fun setData(data: SearchResponse.Data.SearchItem, position: Int) {
        data?.let {
            searchVO = data
            itemView.findViewById<TextView>(R.id.tv_pname).text = data.name
            // Only an isEnquiry value of 0 shows a price, prefixed by the R.string.ks text. Any
            // other value hides the price view with GONE, so it takes up no space in the layout.
            if (data.isEnquiry == 0) {
                itemView.findViewById<TextView>(R.id.tv_pprice).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_pprice).text =
                    itemView.context.getString(R.string.ks)+data.showPrice
            } else {
                itemView.findViewById<TextView>(R.id.tv_pprice).visibility = View.GONE
            }
            Picasso.get().load("https://shop.example/" + data.picture)
                .placeholder(R.drawable.ic_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.iv_product_cover))
        }

    }

    override fun onClick(v: View?) {
        delegate.onTapSearchItem(searchVO?.id.toString())
    }


}
