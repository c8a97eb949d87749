/*
 * Brand adapter for the home screen whose load moves the first brand to the end once the list has
 * scrolled past position 1.
 */
package com.obmetro.gmm.fragment

import android.content.Context
import com.obmetro.gmm.adapter.BrandsViewAdapter

class HomeBrandsViewAdapter(
    private val homeFragment: HomeFragment,
    context: Context?
) : BrandsViewAdapter(context, homeFragment) {

    override fun load() {
        if (homeFragment.layoutManager.findFirstVisibleItemPosition() > 1) {
            homeFragment.brandsViewAdapter?.notifyItemMoved(0, homeFragment.imgBrandList.size - 1)
        }
    }
}
