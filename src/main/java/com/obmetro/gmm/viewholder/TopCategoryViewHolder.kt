/*
 * Binds one top category to a list row sized to half the screen width. setData measures the
 * display, sets the row's layout params, keeps the item and loads its thumbnail through Picasso. A
 * tap passes the kept id and name to the delegate.
 */
package com.obmetro.gmm.viewholder

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.TopCategoryDelegate
import com.squareup.picasso.Picasso

class TopCategoryViewHolder(itemView: View, private var delegate: TopCategoryDelegate) :
    BaseViewHolder<HomeResponse.Data.TopCategory>(itemView) {
    var categoryVO: HomeResponse.Data.TopCategory? = null

    override fun setData(data: HomeResponse.Data.TopCategory, position: Int) {
        // The cast needs the row's context to be an Activity, or setData throws
        // ClassCastException.
        val activity: Activity = itemView.context as Activity
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        // getRealSize counts the system bar areas; getSize is the fallback when that method is
        // missing at runtime.
        try {
            display.getRealSize(size)
        } catch (e: NoSuchMethodError) {
            display.getSize(size)
        }
        val width = size.x
        val height = size.y
        // A 1080 px wide display gives rows 540 px wide, with height following the content; the
        // margins of 8 are raw pixels.
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams((width / 2), LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(8, 8, 8, 8)
        itemView.layoutParams = params
        categoryVO = data
        Picasso.get().load("https://shop.example/" + data.thumb).placeholder(R.drawable.ic_placeholder)
            .into(itemView.findViewById<ImageView>(R.id.img_category))
    }

    override fun onClick(v: View?) {
        delegate.onTapHomeItem(categoryVO?.id.toString(), categoryVO?.name.toString())
    }

}
