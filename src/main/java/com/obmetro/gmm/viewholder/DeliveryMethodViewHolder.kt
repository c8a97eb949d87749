/*
 * Shows a delivery method with a radio icon for its checked state. Binding a checked method
 * reports its id to listener, and tapping passes the method and its position to the delegate.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.DeliveryMethodResponse
import com.obmetro.gmm.delegate.DeliMethodSelectedDelegate

class DeliveryMethodViewHolder(
    itemView: View, private val delegateDeli: DeliMethodSelectedDelegate,
    var listener: (Int) -> Unit
) : BaseViewHolder<DeliveryMethodResponse.Data.DeliveryMethod>(itemView) {
    private var method: DeliveryMethodResponse.Data.DeliveryMethod? = null
    /**
     * Holds the adapter position from the latest setData, used in onClick.
     */
    private var pos = 0

    override fun setData(data: DeliveryMethodResponse.Data.DeliveryMethod, position: Int) {
        method = data
        pos = position

        itemView.findViewById<TextView>(R.id.tv_deli_method).text = data.name

        // Runs on every bind of a checked row, so scrolling it back into view reports the same id
        // again.
        if (data.isCheck) {
            listener(data.id.toInt())
        }
        if (data.isCheck) {
            itemView.findViewById<ImageView>(R.id.deli_check).setImageResource(R.drawable.ic_baseline_radio_button_checked_24)
        } else {
            itemView.findViewById<ImageView>(R.id.deli_check).setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24)
        }
    }

    override fun onClick(v: View?) {
        // Does nothing until setData has run at least once.
        method?.let { it -> delegateDeli.onTapDeliveryMethod(it, pos) }
    }
}
