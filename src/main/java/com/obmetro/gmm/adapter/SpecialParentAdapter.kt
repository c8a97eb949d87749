/*
 * Shows the home screen's special products as a list of groups. Each outer row hosts its own
 * three-column grid RecyclerView. Every bind creates a new SpecialChildAdapter and fills it with
 * one inner list from specialDataList. Taps in any grid come back through onTapSpecialProduct,
 * which opens product details using the context captured when rows were created.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.activity.ProductDetailActivity
import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.delegate.SpecialProductDelegate
import com.obmetro.gmm.utils.EqualSpacingItemDecoration

class SpecialParentAdapter(private val specialDataList : ArrayList<ArrayList<HomeResponse.Data.SpecialProduct>>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() , SpecialProductDelegate{

        /**
         * The context is captured in onCreateViewHolder, so it stays null until the first row
         * exists. Until then the safe call in onTapSpecialProduct does nothing.
         */
        private var context: Context? = null
        /**
         * This field holds only the adapter from the latest bind. setupData depends on it being
         * assigned just before that call.
         */
        private var specialChildAdapter: SpecialChildAdapter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{

        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.special_view, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,position: Int) {

        val gridLayoutManager = GridLayoutManager(GMMApp.instance,3)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_sp_child).layoutManager = gridLayoutManager
        // The decoration is added only while none exists, because recycled rows keep their
        // decorations and would otherwise stack extra spacing on each bind.
        if (holder.itemView.findViewById<RecyclerView>(R.id.rv_sp_child).itemDecorationCount == 0) {
            holder.itemView.findViewById<RecyclerView>(R.id.rv_sp_child).addItemDecoration(
                EqualSpacingItemDecoration(24,EqualSpacingItemDecoration.HORIZONTAL))
        }
        holder.itemView.findViewById<RecyclerView>(R.id.rv_sp_child).setHasFixedSize(true)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_sp_child).isNestedScrollingEnabled = true
        // Passing this as the delegate routes taps from the grid cells to onTapSpecialProduct.
        specialChildAdapter = SpecialChildAdapter(GMMApp.instance, this)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_sp_child).adapter = specialChildAdapter
        println("Position :::: > $position")
        setupData(position)
    }
    private fun setupData(pp : Int) {

        // The outer position selects the inner list; for example, position 1 fills the grid with
        // the second group.
        val childList = specialDataList?.get(pp)
        println("Child List ::: ${childList?.size}")
        specialChildAdapter?.setNewData(childList!!)
        for (item in specialDataList!!){
            println("Item Size ::  ${item.size}")
        }

    }

    /**
     * There is one outer row per inner list in specialDataList.
     */
    override fun getItemCount(): Int {
        println("DataList ${specialDataList?.size}")
        return specialDataList?.size!!
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The id comes from a tapped grid cell, and ProductDetailActivity builds the intent that is
     * started.
     */
    override fun onTapSpecialProduct(id: String) {
        context?.startActivity(ProductDetailActivity.getIntent(id))
    }
}
