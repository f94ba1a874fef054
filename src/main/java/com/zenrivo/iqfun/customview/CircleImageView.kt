/*
 * Clips the normal image drawing to a circle centred in the view, its diameter the shorter side; a
 * 200 by 100 view gets radius 50 at (100, 50). The path is rebuilt on each draw, so size changes
 * apply.
 */
package com.zenrivo.iqfun.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * An ImageView that shows its image inside the largest circle that fits the view.
 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatImageView(context, attrs, defStyleAttr) {
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
