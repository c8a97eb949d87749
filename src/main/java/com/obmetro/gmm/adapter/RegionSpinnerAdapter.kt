/*
 * Backs a region spinner whose first row is only a prompt. The closed view and the drop-down rows
 * share one rule: position 0 shows a localized prompt in the secondary text colour, and every
 * other position shows that region's name in the primary colour. isEnabled stops the prompt row
 * from being chosen. Each row reuses the recycled view when one is passed and otherwise inflates
 * the layout given as resource, which must contain tv_region_spinner.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.RegionResponse

/**
 * Positions index objects directly, so the list must hold a placeholder entry at index 0 whose
 * name is never shown.
 */
class RegionSpinnerAdapter(context : Context, private val resource : Int ,  private var objects: List<RegionResponse.Data.Region>) : ArrayAdapter<RegionResponse.Data.Region>(context,resource,objects) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val listItem = convertView?: LayoutInflater.from(context).inflate(resource,parent,false)
        val regionVO = objects[position]
        val name = listItem.findViewById<TextView>(R.id.tv_region_spinner)
        // Both branches set the colour because a recycled view keeps the colour of the row it
        // showed before.
        if (position == 0){
            name.text = context.getString(R.string.select_state_region)
            name.setTextColor(ContextCompat.getColor(context,R.color.textColorSecondary))
        }else{
            name.setTextColor(ContextCompat.getColor(context,R.color.textColorPrimary))
            name.text = regionVO.name
        }

        return listItem
    }

    /**
     * The open list follows the same rule as getView, so the prompt row looks the same there as in
     * the closed spinner.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val listItem = convertView?: LayoutInflater.from(context).inflate(resource,parent,false)
        val regionVO = objects[position]
        val name = listItem.findViewById<TextView>(R.id.tv_region_spinner)
        if (position == 0){
            name.setTextColor(ContextCompat.getColor(context,R.color.textColorSecondary))
            name.text = context.getString(R.string.select_state_region)
        }else{
            name.setTextColor(ContextCompat.getColor(context,R.color.textColorPrimary))
            name.text = regionVO.name
        }

        return listItem
    }

    // The first entry is only a hint and cannot be selected
    override fun isEnabled(position: Int): Boolean {
          return position != 0
    }
}
