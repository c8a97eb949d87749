/*
 * Wraps a row view together with a list of service request history entries, and adds no binding or
 * tap handling of its own.
 */
package com.obmetro.gmm.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.data.response.ServiceRequestDetailResponse

import java.util.ArrayList

class RequestDetailViewHolder(
    itemView: View,
    private var hisList: ArrayList<ServiceRequestDetailResponse.Data.History>
) :
    RecyclerView.ViewHolder(itemView) {
    private var historyVO: ServiceRequestDetailResponse.Data.History? = null

}
