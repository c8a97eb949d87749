/*
 * Creates service-list rows by inflating view_item_servicelist and wrapping each in a
 * ServiceListViewHolder that holds this adapter's delegate. Data storage and binding come from
 * BaseAdapter, since only holder creation is overridden here.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.ServiceListResponse
import com.obmetro.gmm.delegate.ServiceDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.ServiceListViewHolder

/**
 * The context may be null and is handed to BaseAdapter unchanged.
 */
class ServiceListAdapter(context: Context?, private val delegate : ServiceDelegate): BaseAdapter<ServiceListViewHolder, ServiceListResponse.Data.Service>(context){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ServiceListResponse.Data.Service> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_servicelist, parent, false)
        return ServiceListViewHolder(view,delegate)
    }

}
