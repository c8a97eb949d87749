/*
 * Lists categories, showing each category's name and a thumbnail that Picasso loads from the shop
 * base URL joined with the category's thumb path. The list is fixed at construction, and the
 * context parameter is kept but not used by the binding.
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
import com.obmetro.gmm.data.response.CategoryResponse
import com.squareup.picasso.Picasso

class ListCatAdapter(private val category: List<CategoryResponse.Data>,val context: Context) :
    RecyclerView.Adapter<ListCatAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.catTitle.text = category[position].name
        // The thumb is appended directly to the base URL. The placeholder shows until Picasso
        // finishes, and Picasso also replaces any earlier request into the same recycled
        // ImageView.
        Picasso.get().load("https://shop.example/"+category[position].thumb).placeholder(R.drawable.ic_launcher_background).into(holder.catImg)

    }


    override fun getItemCount(): Int {

        return category.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once when the holder is created and then reused on every bind.
         */
        var catImg: ImageView = itemView.findViewById(R.id.iv_category_cover)
        var catTitle: TextView = itemView.findViewById(R.id.tv_category_title)

    }
}
