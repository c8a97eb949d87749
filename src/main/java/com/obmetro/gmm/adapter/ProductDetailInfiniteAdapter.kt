/*
 * Pages product images from a list of relative paths, and each page loads the shop base URL plus
 * its path with Picasso. setData replaces the list, and because getItemPosition returns
 * POSITION_NONE, every page is destroyed and rebuilt. Tapping a page's image passes that page's
 * position to onClickListener, for example to open the image at that index.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.obmetro.gmm.R
import com.squareup.picasso.Picasso

import java.util.ArrayList

class ProductDetailInfiniteAdapter(
    private var context: Context,
    private var slideList: ArrayList<String>,
    private val onClickListener: (Int) -> Unit
) :
    PagerAdapter() {
    fun setData(dataList: ArrayList<String>) {
        slideList = dataList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return slideList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    /**
     * Created once from the constructor context, and the constructor context is not replaced
     * later.
     */
    private var mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = mLayoutInflater.inflate(R.layout.view_item_portrait_product_detail, container, false)
        val image = itemView.findViewById<ImageView>(R.id.iv_slide)
        // The full image URL is printed before and after the load request.
        println("ImageUrl "+"https://shop.example/"+slideList[position])
        Picasso.get().load("https://shop.example/"+slideList[position]).placeholder(R.drawable.ic_placeholder).into(image)
        println("ImageURl "+"https://shop.example/"+slideList[position])

        container.addView(itemView)
        // The listener captures the position of the page at creation time, which stays correct
        // because setData forces every page to be recreated.
        image.setOnClickListener {
            onClickListener.invoke(position)
        }
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
