/*
 * Lists a service request's history, one row per status entry with its status name and creation
 * time, joined by a connector line. The adapter keeps the list it was given and reads it on every
 * bind, so later changes appear only after the owner notifies the adapter.
 */
package com.obmetro.gmm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.ServiceRequestDetailResponse

class RequestDetailAdapter(private val hisList : ArrayList<ServiceRequestDetailResponse.Data.History>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_request_detail, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * ItemViewHolder holds no view references, so each bind looks the views up again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val statusIDView : TextView = holder.itemView.findViewById(R.id.tv_title)
        val dateView : TextView = holder.itemView.findViewById(R.id.tv_date)
        val lineView : View = holder.itemView.findViewById(R.id.view_line)
        statusIDView.text = hisList[position].statusName
        dateView.text = hisList[position].createdAt

        println("Position REQ DEtail :::: > $position")

        // Only the last entry hides the connector line. With three entries, rows 0 and 1 show it
        // and row 2 does not. The else branch restores the line on recycled rows that were last
        // used for the final entry.
        if (position == hisList.size-1){
            lineView.visibility = View.GONE
        } else {
            lineView.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return hisList.size
    }
    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
