/*
 * Measures and places the children that a FlowAdapter builds, filling each line from the left. A
 * child starts a new line when it, with its margins, would pass the width inside the padding.
 * onMeasure records each child's line number in lines, and onLayout reuses those numbers instead
 * of repeating the wrap test, so a layout relies on the measure before it. Lines at or past
 * maxLine add no height or width. Setting an adapter links it back to this layout, so
 * notifyDataChanged can rebuild the children.
 */
package com.zenrivo.blackpearl.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its adapter's tag views out left to right, wrapping into new lines; lines past maxLine are
 * not shown.
 */
class FlowLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var maxLine = Int.MAX_VALUE
    /** The line of each child from the last measure. */
    private val lines = ArrayList<Int>()

    var adapter: FlowAdapter? = null
        set(value) {
            field = value
            value?.layout = this
            refresh()
        }

    fun setMaxLine(maxLine: Int) {
        this.maxLine = maxLine
        requestLayout()
    }

    private fun refresh() {
        removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            addView(adapter.createTagView(i))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var line = 0
        var lineWidth = 0
        var lineHeight = 0
        var height = 0
        var width = 0
        lines.clear()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (lineWidth > 0 && !unbounded && lineWidth + childWidth > maxWidth) {
                // A finished line adds its height only if that line is shown.
                if (line < maxLine) height += lineHeight
                line++
                lineWidth = 0
                lineHeight = 0
            }
            lines.add(line)
            lineWidth += childWidth
            lineHeight = Math.max(lineHeight, childHeight)
            if (line < maxLine) width = Math.max(width, lineWidth)
        }
        // Adds the last line, which the loop never closes.
        if (childCount > 0 && line < maxLine) height += lineHeight
        setMeasuredDimension(
                resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
                resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        var top = paddingTop
        var line = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as MarginLayoutParams
            // If lines holds fewer entries than there are children, the extra child stays on the
            // current line instead of starting a new one.
            if (lines.getOrElse(i) { line } != line) {
                line = lines[i]
                left = paddingLeft
                top += lineHeight
                lineHeight = 0
            }
            if (line >= maxLine) {
                // Hidden children get an empty frame at the origin, so they draw nothing.
                child.layout(0, 0, 0, 0)
                continue
            }
            val childLeft = left + lp.leftMargin
            val childTop = top + lp.topMargin
            child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
            left += child.measuredWidth + lp.leftMargin + lp.rightMargin
            lineHeight = Math.max(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun generateDefaultLayoutParams(): LayoutParams =
            MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    /**
     * Supplies the tag views; notifyDataChanged rebuilds them in the layout it is set on.
     */
    abstract class FlowAdapter {
        internal var layout: FlowLayout? = null

        abstract fun getCount(): Int

        abstract fun createTagView(position: Int): View

        fun notifyDataChanged() {
            layout?.refresh()
        }
    }
}
