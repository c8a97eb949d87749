/*
 * Base for activities that give buttons a rounded outline sized by the control_corner_material
 * dimension and send each such button's clicks to the subclass's onClick.
 */
package com.obmetro.gmm.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.obmetro.gmm.R
import com.obmetro.gmm.utils.TweakableOutlineProvider

abstract class BaseActivity : AppCompatActivity() {

    abstract fun onClick(view: View)

    protected fun setUpButton(button: View, isShadow: Boolean) {
        val rad = resources.getDimensionPixelSize(R.dimen.control_corner_material).toFloat()
        // isShadow picks between nonzero extra arguments and all-zero ones for the outline
        // provider.
        button.outlineProvider = if (isShadow) {
            TweakableOutlineProvider(rad, .5f, .5f, 40)
        } else {
            TweakableOutlineProvider(rad, 0f, 0f, 0)
        }
        button.setOnClickListener { onClick(it) }
    }
}
