/*
 * Gives a LinearLayoutManager whose smooth scrolls run at a fixed speed, set by an
 * application-context LinearSmoothScroller aimed at the requested position.
 */
package com.obmetro.gmm.fragment

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.obmetro.gmm.GMMApp

class SlowScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(GMMApp.instance) {

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {

                // LinearSmoothScroller reads this value as milliseconds per pixel, and a fixed 5
                // ignores screen density; for example, scrolling 200 px takes about 1000 ms.
                return 5f
            }
        }

        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
