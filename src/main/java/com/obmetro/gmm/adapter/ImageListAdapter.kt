/*
 * Shows a list of bitmaps, each in a card with its own delete icon. Every item except the last
 * shows the delete icon; the last one hides it. Taps on either the image or the delete icon report
 * the item position to the same imgClickListener, so the caller tells the cases apart by position
 * alone.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.R
import com.obmetro.gmm.viewholder.ImageAddHolder

class ImageListAdapter(private val imageList: List<Bitmap>, private val imgClickListener: (Int) -> Unit) : RecyclerView.Adapter<ImageAddHolder>()
{
    /**
     * Set from the parent in onCreateViewHolder, so it is only initialized once the first holder
     * has been created.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAddHolder {
        context = parent.context

        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_item_add_image, parent, false)

        return ImageAddHolder(view)
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: ImageAddHolder, postion: Int) {
        val item = imageList[postion]
        val imgView = holder.itemView.findViewById<ImageView>(R.id.add_img)
        val imgDelete = holder.itemView.findViewById<ImageView>(R.id.image_delete)
        val cartView = holder.itemView.findViewById<CardView>(R.id.img_catView)
        cartView.elevation = 0.0f
        imgView.setImageBitmap(item)

        // With 3 bitmaps, positions 0 and 1 show the delete icon and position 2 hides it. Both
        // branches set the corner radius to zero.
        if (postion!=imageList.size-1) {
            imgDelete.visibility = View.VISIBLE
            cartView.radius = 0F
        } else {
            imgDelete.visibility = View.GONE
            cartView.radius = 0F
        }
        // The lambdas capture the position at bind time, so they report a stale index if items
        // shift without the adapter being rebound.
        imgView.setOnClickListener{imgClickListener.invoke(postion)}
        imgDelete.setOnClickListener{imgClickListener.invoke(postion)}

    }

}
