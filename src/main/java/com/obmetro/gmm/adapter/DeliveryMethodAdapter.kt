/*
 * Builds delivery-method rows by inflating view_item_delivery_method into a
 * DeliveryMethodViewHolder, handing each holder both the DeliMethodSelectedDelegate and an
 * Int-taking listener from the adapter.
 */
package com.obmetro.gmm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obmetro.gmm.R
import com.obmetro.gmm.data.response.DeliveryMethodResponse
import com.obmetro.gmm.delegate.DeliMethodSelectedDelegate
import com.obmetro.gmm.viewholder.BaseViewHolder
import com.obmetro.gmm.viewholder.DeliveryMethodViewHolder

class DeliveryMethodAdapter(context: Context?,
                            private var delegateDeli: DeliMethodSelectedDelegate,
                            var listener: (Int) -> Unit)
    : BaseAdapter<DeliveryMethodViewHolder, DeliveryMethodResponse.Data.DeliveryMethod>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<DeliveryMethodResponse.Data.DeliveryMethod> {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_item_delivery_method,
                parent,
                false
        )
        return DeliveryMethodViewHolder(view, delegateDeli, listener)
    }
}
