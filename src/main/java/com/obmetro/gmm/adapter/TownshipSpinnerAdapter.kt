/*
 * Feeds a township spinner in which position 0 is a placeholder. There, both the closed view and
 * the dropdown row show the select-township prompt in the secondary text color, and isEnabled
 * blocks choosing it. Every other position shows the township's name in the primary color, so the
 * first list element is read but its name is never displayed.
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
import com.obmetro.gmm.data.response.TownshipResponse

class TownshipSpinnerAdapter(context: Context, private val resource: Int, private var objects: List<TownshipResponse.Data.Township>)
    : ArrayAdapter<TownshipResponse.Data.Township>(context, resource, objects) {


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val inflater = LayoutInflater.from(context)
        // A recycled row is reused as it is, and only a missing row is inflated from the layout
        // resource given to the constructor.
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false)
        }
        val region = objects[position]

        val tvName = convertView?.findViewById(R.id.tv_township_spinner) as TextView


        if (position == 0){
            tvName.text = context.getString(R.string.select_township)
            // The color is set in both branches because a recycled row may still carry the other
            // branch's color.
            tvName.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
        }else{
            tvName.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            tvName.text = region.name
        }

        return convertView!!
    }


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val inflater = LayoutInflater.from(context)
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false)
        }
        val region = objects[position]

        val tvName = convertView?.findViewById(R.id.tv_township_spinner) as TextView

        if (position == 0){
            tvName.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
            tvName.text = context.getString(R.string.select_township)
        }else{
            tvName.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            tvName.text = region.name
        }

        return convertView!!
    }

    override fun isEnabled(position: Int): Boolean {
        // Keeps the placeholder row from being picked in the dropdown.
        return (position != 0)
    }

}
