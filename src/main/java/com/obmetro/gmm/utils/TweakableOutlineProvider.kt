/*
 * Builds a view's outline from its background bounds, scaled about the center and moved
 * vertically, so the outline, and the shadow drawn from it, can be smaller than or offset from the
 * view.
 */
package com.obmetro.gmm.utils

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class TweakableOutlineProvider(
    val cornerRadius: Float = 0f,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var yShift: Int = 0
) : ViewOutlineProvider() {

    private val rect = Rect()

    override fun getOutline(view: View?, outline: Outline?) {
        view?.background?.copyBounds(rect)

        // The field rect is reused across calls; with bounds 0,0,100,40 and scale 0.5, this gives
        // 25,10,75,30.
        rect.scale(scaleX, scaleY)
        rect.offset(0, yShift)

        outline?.setRoundRect(rect, cornerRadius)
    }

}

// Shrinks or grows the rect around its center.
private fun Rect.scale(scaleX: Float, scaleY: Float) {
    val newWidth = width() * scaleX
    val newHeight = height() * scaleY
    val dx = (width() - newWidth) / 2
    val dy = (height() - newHeight) / 2
    set(
        (left + dx).toInt(),
        (top + dy).toInt(),
        (right - dx).toInt(),
        (bottom - dy).toInt()
    )
}
