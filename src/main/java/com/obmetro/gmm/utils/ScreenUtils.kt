/*
 * Converts dp to pixels by multiplying by the system display density; for example, 8dp at density
 * 2.0 gives 16px.
 */
package com.obmetro.gmm.utils

import android.content.res.Resources

class ScreenUtils {

    companion object {
        val objInstance: ScreenUtils? = ScreenUtils()
    }

    fun getPixelFromDPI(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
