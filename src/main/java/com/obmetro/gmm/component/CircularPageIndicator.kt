/*
 * Draws a horizontal row of page dots: the current page's dot is filled and the others are
 * outlined white dots. setNumPage and setCurrentPage store their value and invalidate, and onDraw
 * reads both to center the row in the view's width. onMeasure uses the same radius and gap, so the
 * size it requests when not exact fits the row.
 */
package com.obmetro.gmm.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.obmetro.gmm.R
import com.obmetro.gmm.utils.ScreenUtils

class CircularPageIndicator : View {

    private val mPaintNormalFill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintNormalStroke = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintSelectFill = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mRadius = 0f
    private var mPadding = 0f

    private var currentPage = 0
    private var numPage = 0

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context,attrs) {
        init()
    }

    private fun init() {
        mPaintNormalFill.style = Paint.Style.FILL
        mPaintNormalFill.strokeWidth = 4f
        mPaintNormalFill.color = resources.getColor(R.color.white)
        mPaintNormalStroke.style = Paint.Style.STROKE
        mPaintNormalStroke.strokeWidth = 4f
        mPaintNormalStroke.strokeCap = Paint.Cap.ROUND
        mPaintNormalStroke.color = resources.getColor(R.color.colorPrimaryDark)
        mPaintSelectFill.style = Paint.Style.FILL_AND_STROKE
        mPaintSelectFill.strokeWidth = 4f
        mPaintSelectFill.color = resources.getColor(R.color.colorPrimaryDark)

        this.numPage = 0
        this.currentPage = 0

        // ScreenUtils.objInstance must be non-null when the view is built, or the !! throws.
        mRadius = ScreenUtils.objInstance?.getPixelFromDPI(8f)!!
        mPadding = ScreenUtils.objInstance?.getPixelFromDPI(4f)!!
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if(this.numPage == 0) {
            return
        }

        // A current page past the end is clamped to the last page, and because setCurrentPage
        // invalidates, the dots appear on the next draw instead of this one.
        if(this.currentPage >= this.numPage) {
            this.setCurrentPage(this.numPage - 1)
            return
        }

        var cx = 0f
        var cy = 0f
        val width = this.getWidth().toDouble()
        val realWidth = this.calculateWith().toDouble()

        // Centers the row: a width of 200 with realWidth 113 and mRadius 16 puts the first center
        // at 100 - 56.5 + 16 = 59.5.
        cx = (width / 2.0 - realWidth / 2.0 + mRadius).toFloat()

        var i = 0
        val len = this.numPage
        if(len <= 0) {
            return
        }

        do {
            // The post-increment compares the dot's index before advancing, so a negative current
            // page matches no dot and none is highlighted.
            if(i++ == this.currentPage) {
                // Each dot has radius mRadius/2, half its slot, and sits at y = mRadius, the
                // middle of the measured content height.
                canvas.drawCircle(cx, cy + mRadius, mRadius/2,this.mPaintSelectFill)
            } else {
                // The stroke is drawn first, then a white fill of the same radius covers the
                // stroke's inner half and leaves a thin colored ring.
                canvas.drawCircle(cx, cy + mRadius, mRadius/2, this.mPaintNormalStroke)
                canvas.drawCircle(cx, cy + mRadius, mRadius/2, this.mPaintNormalFill)
            }

            cx += this.mRadius * 2 + this.mPadding
        } while(i < len)
    }

    private fun calculateWith(): Float {
        // For 3 pages with mRadius 16 and mPadding 8, this gives 3*32 + 2*8 + 1 = 113.
        return (this.numPage * this.mRadius * 2 + (this.numPage - 1) * this.mPadding + 1)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpec = measureLong(widthMeasureSpec)
        val heightSpec = measureShort(heightMeasureSpec)

        setMeasuredDimension(widthSpec, heightSpec)
    }

    /**
     * 确定长轴（可以确定为宽度或者高度）
     * @param measureSpec
     * @return 长轴
     */
    private fun measureLong(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        return if (specMode == MeasureSpec.EXACTLY) {
            specSize
        } else {
            // When the size is not exact, it asks for the row width plus horizontal padding,
            // capped by the parent's limit under AT_MOST.
            var result = (this.paddingLeft + this.paddingRight + this.calculateWith()).toInt()
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize)
            }
            result
        }
    }

    /**
     * 确定短轴（可以确定为宽度或者高度）
     * @param measureSpec
     * @return 短轴
     */
    private fun measureShort(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        return if (specMode == MeasureSpec.EXACTLY) {
            specSize
        } else {
            // Height follows the same rule: one dot slot of 2*mRadius, plus vertical padding and
            // one pixel.
            var result = (this.paddingTop + this.paddingBottom + 2 * mRadius + 1).toInt()
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize)
            }
            result
        }
    }

    fun setNumPage(num: Int) {
        this.numPage = num
        this.invalidate()
    }

    fun setCurrentPage(currentNum: Int) {
        this.currentPage = currentNum
        this.invalidate()
    }
}
