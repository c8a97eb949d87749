/*
 * Item decoration that puts the same spacing before every item along one axis and after the last
 * one too. For example, three items with spacing 8 get gaps of 8 at both ends and between each
 * pair.
 */
package com.obmetro.gmm.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EqualSpacingItemDecoration(private val spacing: Int, private val displayMode: Int) :
    RecyclerView.ItemDecoration() {

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Compares the item's adapter position with the state's item count to find the final item.
        val last = position == state.itemCount - 1
        // Any displayMode other than HORIZONTAL is handled as vertical.
        if (displayMode == HORIZONTAL) {
            outRect.left = spacing
            outRect.right = if (last) spacing else 0
        } else {
            outRect.top = spacing
            outRect.bottom = if (last) spacing else 0
        }
    }
}
