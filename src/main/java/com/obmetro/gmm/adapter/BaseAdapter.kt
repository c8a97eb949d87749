/*
 * Shared RecyclerView adapter base. It keeps items in mData and hands each item, with its
 * position, to the holder's setData, so subclasses only create holders.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.obmetro.gmm.viewholder.BaseViewHolder

abstract class BaseAdapter<VH : BaseViewHolder<W>, W>(context: Context?) :
    RecyclerView.Adapter<BaseViewHolder<W>>() {

    protected var mData: MutableList<W> = ArrayList()

    override fun onBindViewHolder(holder: BaseViewHolder<W>, position: Int) {
        holder.setData(mData[position], position)
    }

    override fun getItemCount(): Int = mData.size

    fun getItem(position: Int): W = mData[position]

    /**
     * Keeps the caller's list itself rather than a copy, so appendNewData later adds to that same
     * list.
     */
    fun setNewData(newData: MutableList<W>) {
        mData = newData
        notifyDataSetChanged()
    }

    fun appendNewData(newData: List<W>) {
        mData.addAll(newData)
        notifyDataSetChanged()
    }

    fun clearData() {
        // Swaps in a new list instead of calling clear(), so a list passed earlier to setNewData
        // is left unchanged.
        mData = ArrayList()
        notifyDataSetChanged()
    }
}
