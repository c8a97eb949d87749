/*
 * Shows home slider images in a ViewPager: instantiateItem inflates each page, loads its image
 * with Picasso and, on tap, sends the slide's link to onClickListener, while destroyItem removes
 * the page again. Because getItemPosition returns POSITION_NONE, every page is rebuilt from the
 * new list after setData.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.HomeSliderResponse
import com.squareup.picasso.Picasso

class CommonInfiniteAdapter(
        private var context: Context,
        private var slideList: List<HomeSliderResponse.Data>,
        private val onClickListener: (String) -> Unit
) : PagerAdapter() {
    private var mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    fun setData(dataList: List<HomeSliderResponse.Data>) {
        slideList = dataList
       notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return slideList.size
    }
    // Layout XML file name = view_item_pager.xml
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = mLayoutInflater.inflate(R.layout.view_item_pager, container, false)
        val image = itemView.findViewById<ImageView>(R.id.iv_slide)
        // The slide's image path is appended to a fixed base URL, and the placeholder shows until
        // loading ends.
        Picasso.get()
                .load("https://shop.example/" + slideList[position].image)
                .placeholder(R.drawable.ic_placeholder)
                .into(image)

        // The page is added here because it was inflated unattached, and returning it makes it the
        // key that isViewFromObject checks by identity.
        container.addView(itemView)
        image.setOnClickListener {
            // Slides with a null link ignore taps.
            if (slideList[position].link != null) {
                onClickListener(slideList[position].link!!)
            }
        }

        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
