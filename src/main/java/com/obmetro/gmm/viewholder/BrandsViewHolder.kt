/*
 * Binds a brand logo into a row sized to half the screen width, and reports taps with the brand id
 * as a string.
 */
package com.obmetro.gmm.viewholder

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.BrandsResponse
import com.obmetro.gmm.delegate.BrandsDelegate
import com.squareup.picasso.Picasso

class BrandsViewHolder(itemView: View, private val delegate: BrandsDelegate) :
    BaseViewHolder<BrandsResponse.Data>(itemView) {
    private var brandVO: BrandsResponse.Data? = null

    override fun setData(data: BrandsResponse.Data, position: Int) {

        // The cast assumes the row was inflated with an Activity context.
        val display = (itemView.context as Activity).windowManager.defaultDisplay
        val size = Point()
        // getRealSize includes system bars. On platforms without it, NoSuchMethodError falls back
        // to getSize.
        try {
            display.getRealSize(size)
        } catch (e: NoSuchMethodError) {
            display.getSize(size)
        }

        val width = size.x
        val height = size.y

        // e.g. a 1080 px wide screen gives 540 px per item.
        val lp = LinearLayout.LayoutParams(width / 2, WRAP_CONTENT)
        lp.setMargins(0,8,0,8)
        itemView.layoutParams = lp

        brandVO = data

        val pic = "https://images.example/" + data.logo
        Picasso.get().load(pic)
            .placeholder(R.drawable.ic_placeholder_brands)
            .into(itemView.findViewById<ImageView>(R.id.iv_brand))
    }

    override fun onClick(v: View?) {
        // If nothing was bound yet, this sends the string "null".
        delegate.onTapBrandItem(brandVO?.id.toString())
    }

}
