/*
 * Binds one payment method to a list row, showing its name and a checked or unchecked radio icon
 * from its isCheck flag. setData stores the item and its position, and onClick passes both to the
 * delegate, so a tap before any setData call does nothing.
 */
package com.obmetro.gmm.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.PaymentMethodResponse
import com.obmetro.gmm.delegate.PayMethodSelectedDelegate

class PaymentViewHolder(
    itemView: View,
    private val delegate: PayMethodSelectedDelegate
) :
    BaseViewHolder<PaymentMethodResponse.Data.PaymentMethod>(itemView) {
    private var pos = 0
    private var method: PaymentMethodResponse.Data.PaymentMethod? = null

    override fun setData(data: PaymentMethodResponse.Data.PaymentMethod, position: Int) {
        data?.let {
            method = data
            pos = position
            itemView.findViewById<TextView>(R.id.tv_pay_method).text = data.name
            // Both branches set the icon, so a recycled row never keeps the previous item's
            // checked state.
            if (data.isCheck) {
                itemView.findViewById<ImageView>(R.id.pay_chk)
                    .setImageResource(R.drawable.ic_baseline_radio_button_checked_24)
            }else{
                itemView.findViewById<ImageView>(R.id.pay_chk)
                    .setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24)
            }
        }
    }

    override fun onClick(v: View?) {
        method?.let {
            delegate.onTapPaymentMethod(it, pos)
        }
    }
}
