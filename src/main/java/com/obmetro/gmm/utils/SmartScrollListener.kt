/*
 * Reports via onListEndReach when a downward scroll leaves the list unable to scroll further down.
 */
package com.obmetro.gmm.utils

import androidx.recyclerview.widget.RecyclerView

class SmartScrollListener(private val listener: OnSmartScrollListener) : RecyclerView.OnScrollListener() {

    interface OnSmartScrollListener {
        fun onListEndReach()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dy > 0 skips upward scrolls and the zero-delta onScrolled calls sent after layout.
        // canScrollVertically(1) is false once the bottom edge is reached.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            listener.onListEndReach()
        }
    }
}
