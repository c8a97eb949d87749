/*
 * Row holder for new-product items whose setData and onClick both do nothing, so the row keeps its
 * view as inflated.
 */
package com.obmetro.gmm.viewholder

import android.view.View

import com.obmetro.gmm.data.response.HomeResponse

class ProductAllViewHolder(itemView: View) :
    BaseViewHolder<HomeResponse.Data.NewProduct>(itemView) {
    override fun setData(data: HomeResponse.Data.NewProduct, position: Int) {
    }

    override fun onClick(v: View?) {
    }

}
