/*
 * Holds a row whose bound data is a whole list of featured products. setData passes a non-null
 * list on to setUpFeatureProduct, which builds a grid layout manager on the application instance
 * as its context. Taps on this row do nothing.
 */
package com.obmetro.gmm.viewholder

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.adapter.FeatureChildAdapter
import com.obmetro.gmm.adapter.FeatureProductAdapter
import com.obmetro.gmm.data.response.HomeResponse

import java.util.ArrayList

class FeatureProductViewHolder(
    itemView: View,
    var featureList: ArrayList<HomeResponse.Data.FeaturedProduct>
) :
    BaseViewHolder<ArrayList<HomeResponse.Data.FeaturedProduct>>(itemView) {
    private var featureProductAdapter: FeatureProductAdapter? = null
    private var featureChildAdapter: FeatureChildAdapter? = null
    var productVO : HomeResponse.Data.FeaturedProduct? = null
    override fun setData(data: ArrayList<HomeResponse.Data.FeaturedProduct>, position: Int) {
        data?.let { setUpFeatureProduct(it) }
    }

    override fun onClick(v: View?) {
    }

    private fun setUpFeatureProduct(flist: ArrayList<HomeResponse.Data.FeaturedProduct>) {
        // The span count of 3 puts three items in each grid row.
        val layoutManager =
            GridLayoutManager(GMMApp.instance, 3)
    }
}
