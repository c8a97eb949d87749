/*
 * Gives fragments shared helpers: a white-text snackbar, a press-feedback touch handler for views,
 * and a language refresh when the fragment attaches. setUpButton(View, Boolean) shrinks the view
 * on touch and restores it on release. It passes a tap to the subclass's onClick only if the
 * gesture was not cancelled. Each call keeps its own press bounds and cancel flag in captured
 * locals, while the outlineProvider field is overwritten by every call.
 */
package com.obmetro.gmm.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.TweakableOutlineProvider
import com.google.android.material.snackbar.Snackbar

abstract class BaseFragment : Fragment() {

    /**
     * Called by the touch handler set up in setUpButton(View, Boolean), about 200 ms after the
     * finger lifts from a gesture that was not cancelled.
     */
    abstract fun onClick(view: View)

    private var rationX = 1
    private var rationY = 1
    private lateinit var outlineProvider: TweakableOutlineProvider

    /**
     * Needs a non-null root and message, because otherwise the let chain yields null and the
     * non-null assertion throws before anything is shown.
     */
    protected fun displaySnackBar(root: View?, message: String?) {
        val snackbar: Snackbar =
            root?.let { message?.let { it1 -> Snackbar.make(it, it1, Snackbar.LENGTH_SHORT) } }!!
        snackbar.show()
        val sbView = snackbar.view
        val txtSnackbar: TextView =
            sbView.findViewById<View>(R.id.snackbar_text) as TextView
        // The text view is looked up through the Material library's snackbar_text id and
        // recoloured after show() has been called.
        txtSnackbar.setTextColor(ContextCompat.getColor(GMMApp.instance, R.color.color_white))
    }

    protected fun setUpButton(button: Button, onClickListener: View.OnClickListener) {
        button.setOnClickListener(onClickListener)
    }

    protected fun setUpButton(button: View, isShadow: Boolean) {
        val rad = resources.getDimensionPixelSize(R.dimen.control_corner_material).toFloat()
        // The shadow variant passes non-zero extra arguments to the provider, while the flat
        // variant passes all zeros with the same corner radius.
        outlineProvider = if (isShadow) {
            TweakableOutlineProvider(rad, .5f, .5f, 40)
        } else {
            TweakableOutlineProvider(rad, 0f, 0f, 0)
        }
        button.outlineProvider = outlineProvider

        // These locals are captured by the listener, so they persist across the events of one
        // gesture and are reset on each ACTION_DOWN.
        var r: Rect? = null
        var isCancel = false
        button.setOnTouchListener { v, event ->
            when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    // finger touched the screen
                    button.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(100)
                    // The bounds are in parent coordinates, which is why the move check adds
                    // v.left and v.top to the view-local event position; for example, left 100 and
                    // x 30 test point 130.
                    r = Rect(v.left, v.top, v.right, v.bottom)
                    isCancel = false
                }
                // Relies on an earlier ACTION_DOWN having set r, and fires once per gesture
                // because isCancel blocks repeats.
                MotionEvent.ACTION_MOVE -> if (!r!!.contains(
                        (v.left + event.x).toInt(),
                        (v.top + event.y).toInt()
                    ) && !isCancel
                ) {
                    // finger moves off the view
                    button.animate().scaleX(1f).scaleY(1f).setDuration(200)
                    isCancel = true
                }
                MotionEvent.ACTION_UP -> {
                    // finger leaves the screen
                    button.animate().scaleX(1f).scaleY(1f).setDuration(200)
                    // The delay lets the 200 ms scale-back finish first, and isCancel is read when
                    // the runnable runs rather than when it is posted.
                    Handler(Looper.getMainLooper()).postDelayed({
                            if (!isCancel) {
                                onClick(button)
                            }
                    }, 200)
                }
                MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_CANCEL -> {
                    button.animate().scaleX(1f).scaleY(1f).setDuration(200)
                    isCancel = true
                }
            }
            // Consuming every event means the view's own click listener and default pressed
            // handling never run, so taps reach the subclass only through onClick.
            return@setOnTouchListener true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fontChange()
    }

    /**
     * An "mm" language is checked against the fragment context and "en" against the application
     * instance; any other result, including null, applies "zh".
     */
    private fun fontChange() {
        if (LocaleUtil.objInstance?.getLanguage(requireContext()).equals("mm")) {
            LocaleUtil.objInstance!!.setLocale(requireContext(), "mm")
        } else {
            if (LocaleUtil.objInstance?.getLanguage(GMMApp.instance).equals("en")) {
                LocaleUtil.objInstance!!.setLocale(requireContext(), "en")
            } else {
                LocaleUtil.objInstance?.setLocale(requireContext(), "zh")
            }
        }
    }
}
