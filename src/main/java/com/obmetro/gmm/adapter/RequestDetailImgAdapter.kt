/*
 * Creates image rows for service request detail data: onCreateViewHolder inflates
 * view_item_req_detail_img and wraps it in a RequestDetailImgViewHolder that gets the same
 * RequestDetailImgDelegate for every row.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.ServiceRequestDetailResponse
import com.obmetro.gmm.delegate.RequestDetailImgDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.RequestDetailImgViewHolder

class RequestDetailImgAdapter(context: Context, private val delegate : RequestDetailImgDelegate) : BaseAdapter<RequestDetailImgViewHolder, ServiceRequestDetailResponse.Data.Image>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ServiceRequestDetailResponse.Data.Image> {
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_req_detail_img, parent, false)
        return RequestDetailImgViewHolder(view,delegate)
    }

}
