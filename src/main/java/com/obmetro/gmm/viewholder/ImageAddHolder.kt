/*
 * Plain view holder that wraps the given item view and has no binding logic.
 */
package com.obmetro.gmm.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ImageAddHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
}
