/*
 * Base holder for the list rows, binding items of type W through setData and routing taps to the
 * subclass onClick. setUpButton gives a control a press animation and an outline, and turns lifted
 * touches into onClick calls. It does this only when the finger stayed inside the control and the
 * gesture was not cancelled.
 */
package com.obmetro.gmm.viewholder

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.utils.TweakableOutlineProvider

abstract class BaseViewHolder<W>(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    protected var mData: W? = null

    private lateinit var outlineProvider: TweakableOutlineProvider

    init {
        // A tap anywhere on the row also goes to the subclass onClick.
        itemView.setOnClickListener(this)
    }

    abstract fun setData(data: W, position: Int)

    protected fun setUpButton(button: Button, onClickListener: View.OnClickListener) {
        button.setOnClickListener(onClickListener)
    }

    /**
     * The shadow variant halves the outline and moves it 40 px down. A scale of 0 shrinks it to an
     * empty rect at the center, e.g. width 100 gives dx 50 and left = right = 50.
     */
    protected fun setUpButton(button: View, isShadow: Boolean) {

        val cornerRadius = GMMApp.instance.resources.getDimensionPixelSize(R.dimen.control_corner_material).toFloat()
        outlineProvider = if (isShadow)
            TweakableOutlineProvider(cornerRadius, 0.5f, 0.5f, 40)
        else TweakableOutlineProvider(cornerRadius, 0f, 0f, 0)
        button.outlineProvider = outlineProvider

        // Per-button gesture state, captured by the listener below and reset on each ACTION_DOWN.
        var rect: Rect? = null
        var isCancel = false

        button.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    button.animate()
                        .scaleX(0.95f)
                        .scaleY(0.95f)
                        .setDuration(100)

                    // Rectangle area to detect if finger exit the area.
                    rect = Rect(v.left, v.top, v.right, v.bottom)
                    isCancel = false
                }
                // The rect!! call assumes an ACTION_DOWN was seen first. event.x and event.y are
                // relative to the view, so adding v.left and v.top puts them in the parent
                // coordinates of rect.
                MotionEvent.ACTION_MOVE -> {
                    // Detect the finger is exiting the Button Area
                    if (!rect!!.contains(
                            (v.left + event.x).toInt(),
                            (v.top + event.y).toInt()
                        ) && !isCancel
                    ) {
                        button.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(200)
                        // isCancel stops the shrink animation from replaying on every later move.
                        isCancel = true
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    button.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200)
                    isCancel = true
                }
                MotionEvent.ACTION_UP -> {
                    button.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200)
                    // onClick receives the button, not itemView, so subclasses can tell the two
                    // apart.
                    if (!isCancel) {
                        onClick(button)
                    }
                }
                MotionEvent.ACTION_OUTSIDE -> {
                    button.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200)
                    isCancel = true
                }

                else -> {}
            }
            // Consuming every event keeps the view's own click handling from running, so clicks
            // arrive only through onClick above.
            return@setOnTouchListener true
        }
    }

}
