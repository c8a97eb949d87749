/*
 * Payment-method adapter that inflates view_item_payment_method into a PaymentViewHolder for each
 * row. It passes every holder the PayMethodSelectedDelegate so selections can be reported, and
 * leaves the list of methods and binding to BaseAdapter.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.PaymentMethodResponse
import com.obmetro.gmm.delegate.PayMethodSelectedDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.PaymentViewHolder

class PaymentMethodAdapter(context: Context?, private val delegate: PayMethodSelectedDelegate) :
BaseAdapter<PaymentViewHolder, PaymentMethodResponse.Data.PaymentMethod>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PaymentMethodResponse.Data.PaymentMethod>  {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_payment_method, parent, false)
        return PaymentViewHolder(v, delegate)
    }
}
