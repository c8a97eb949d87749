/*
 * Shows a fixed List<RvTempVO> as shopping-cart rows using RecyclerView.Adapter directly:
 * onCreateViewHolder inflates view_item_shopping_cart, ViewHolder finds its three views once, and
 * onBindViewHolder fills them from the item at position.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.model.RvTempVO

class ShopingAdapter(private val homeItem: List<RvTempVO>, val context: Context): RecyclerView.Adapter<ShopingAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_shopping_cart,parent,false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.pName.text = homeItem[position].name
        holder.pImg.setImageResource(homeItem[position].img)
        // The price appears as its toString form after the "KS " prefix, so a price of 1500 shows
        // as "KS 1500".
        val pp = homeItem[position].price.toString()
        holder.pPrice.text = "KS $pp"

    }

    override fun getItemCount() = homeItem.size

    /**
     * The layout must contain these three ids, or assigning the result to the non-null properties
     * throws when the holder is built.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var pImg : ImageView = itemView.findViewById(R.id.iv_product_cover)
        var pName : TextView = itemView.findViewById(R.id.tv_pname)
        var pPrice : TextView = itemView.findViewById(R.id.tv_pprice)
    }
}
