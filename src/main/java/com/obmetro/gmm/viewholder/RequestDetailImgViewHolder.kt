/*
 * Shows one image of a service request and reports taps by list position rather than by id.
 * setData records the image and the position it was bound at, then loads the image's file path
 * from the shop base address into the image view.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.ServiceRequestDetailResponse
import com.obmetro.gmm.delegate.RequestDetailImgDelegate
import com.squareup.picasso.Picasso

class RequestDetailImgViewHolder(
    itemView: View,
    private val delegate: RequestDetailImgDelegate
) :
    BaseViewHolder<ServiceRequestDetailResponse.Data.Image>(itemView) {
    private var detailImgVO: ServiceRequestDetailResponse.Data.Image? = null
    /**
     * Starts at 0, so a tap before any binding reports position 0.
     */
    private var currentPosition: Int = 0

    override fun setData(data: ServiceRequestDetailResponse.Data.Image, position: Int) {
        data?.let {
            detailImgVO = data
            currentPosition = position
            Picasso.get().load("https://shop.example/" + data.filepath)
                .placeholder(R.drawable.ic_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.img_detail))
        }
    }

    override fun onClick(v: View?) {
        delegate.onTapDetailImg(currentPosition)
    }
}
