/*
 * Shows one row per featured product, inflating view_item_feature for each entry of featureList.
 * The adapter creates holders, indexes into the list by position and hands the product to the
 * holder's bindItems. bindItems looks up the row's six feature image views, keeping the first in
 * img1 and the rest in locals; the product argument is not read.
 */
package com.obmetro.gmm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse.Data.FeaturedProduct

import java.util.ArrayList

class FeatureRecyclerView(
    val featureList: ArrayList<FeaturedProduct>
) : RecyclerView.Adapter<FeatureRecyclerView.ViewHolder>() {

    /**
     * Each holder is inflated with attachToRoot false, because RecyclerView attaches the item view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_feature, parent, false)
        return ViewHolder(v)
    }

    /**
     * position comes from RecyclerView and stays within 0 until getItemCount, so the list lookup
     * stays in range as long as featureList is not changed without notifying the adapter.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val features: FeaturedProduct = featureList[position]
        holder.bindItems(features)
    }

    override fun getItemCount(): Int {
        return featureList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img1: ImageView?=null
        fun bindItems(product: FeaturedProduct) {
            // The nullable cast keeps img1 null if the layout lacks this id. The five non-null
            // casts below throw if their views are missing.
            img1 = itemView.findViewById(R.id.img_product_feature1) as ImageView?
            val image2:ImageView = itemView.findViewById(R.id.img_product_feature2) as ImageView
            val image3:ImageView = itemView.findViewById(R.id.img_product_feature3) as ImageView
            val image4:ImageView = itemView.findViewById(R.id.img_product_feature4) as ImageView
            val image5:ImageView = itemView.findViewById(R.id.img_product_feature5) as ImageView
            val image6:ImageView = itemView.findViewById(R.id.img_product_feature6) as ImageView
        }
    }
}
