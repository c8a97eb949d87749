/*
 * Binds one service record to a list row, filling its id, update time and status name, and reports
 * taps to the delegate with the record's id and status id. setData keeps the record for onClick
 * and starts an IO coroutine that queries the local UI string table.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.TextView

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.ServiceListResponse
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.delegate.ServiceDelegate
import com.obmetro.gmm.utils.LocaleUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServiceListViewHolder(itemView: View, private val delegate: ServiceDelegate) :
    BaseViewHolder<ServiceListResponse.Data.Service>(itemView) {
    private var serviceVO: ServiceListResponse.Data.Service? = null
    /**
     * Created on first use, which happens inside the coroutine started by setData.
     */
    val db: UIStringDB by lazy {
        UIStringDB(itemView.context)
    }

    override fun setData(data: ServiceListResponse.Data.Service, position: Int) {
        data?.let {
            serviceVO = data
            itemView.findViewById<TextView>(R.id.tv_service_id).text = data.serviceId
            itemView.findViewById<TextView>(R.id.tv_date).text = data.updatedAt
            itemView.findViewById<TextView>(R.id.tv_status_state).text = data.statusName
            val lang = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()
            CoroutineScope(Dispatchers.IO).launch {
                val dao = db.uiStringDao()
                val data = dao.getUIString()
            }
        }

    }

    override fun onClick(v: View?) {
        // Before any setData call both ids reach the delegate as the string "null", since toString
        // on a null value gives that.
        delegate.onTapServiceItem(serviceVO?.id.toString(), serviceVO?.statusId.toString())
    }
}
