// A small replacement of the StfalconImageViewer library's full-screen image viewer, with only the members this app calls.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class StfalconImageViewer<T> private constructor(private val builder: Builder<T>) {

    fun interface ImageLoader<T> {
        fun loadImage(imageView: ImageView, image: T)
    }

    fun interface OnImageChangeListener {
        fun onImageChange(position: Int)
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }

    private val pager = ViewPager(builder.context)
    // Kept for the caller; this viewer opens and closes without a transition animation.
    private var transitionImage: ImageView? = builder.transitionView
    private val dialog = Dialog(
        builder.context,
        if (builder.hiddenStatusBar) android.R.style.Theme_Black_NoTitleBar_Fullscreen
        else android.R.style.Theme_Black_NoTitleBar
    )

    init {
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = builder.images.size

            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            // Each page is a plain ImageView, so there is no pinch zoom or swipe-to-dismiss,
            // unlike the library, whose viewer offers both.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                builder.imageLoader.loadImage(imageView, builder.images[position])
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        // Set before the listener is added, so the start page is not reported as a change.
        pager.currentItem = builder.startPosition
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                builder.imageChangeListener?.onImageChange(position)
            }
        })
        val root = FrameLayout(builder.context)
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        builder.overlayView?.let { root.addView(it) }
        dialog.setContentView(root)
        dialog.setOnDismissListener { builder.dismissListener?.onDismiss() }
    }

    fun show(): StfalconImageViewer<T> {
        dialog.show()
        return this
    }

    fun currentPosition(): Int = pager.currentItem

    fun updateTransitionImage(imageView: ImageView?) {
        transitionImage = imageView
    }

    class Builder<T>(val context: Context, val images: List<T>, val imageLoader: ImageLoader<T>) {
        internal var startPosition = 0
        internal var overlayView: View? = null
        internal var transitionView: ImageView? = null
        internal var hiddenStatusBar = true
        internal var imageChangeListener: OnImageChangeListener? = null
        internal var dismissListener: OnDismissListener? = null

        fun withStartPosition(position: Int): Builder<T> = apply { startPosition = position }

        fun withOverlayView(view: View?): Builder<T> = apply { overlayView = view }

        fun withTransitionFrom(imageView: ImageView?): Builder<T> = apply { transitionView = imageView }

        fun withHiddenStatusBar(value: Boolean): Builder<T> = apply { hiddenStatusBar = value }

        fun withImageChangeListener(listener: OnImageChangeListener): Builder<T> =
            apply { imageChangeListener = listener }

        fun withDismissListener(listener: OnDismissListener): Builder<T> = apply { dismissListener = listener }

        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).show()
    }
}
