package com.obmetro.gmm.delegate

/**
 * Use for back press
 */
interface OnBackPressListener {
    fun onBackPressed(): Boolean

}
