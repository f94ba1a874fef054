/*
 * Lets a view in a CoordinatorLayout follow an AppBarLayout and report to an optional listener
 * whether the bar is at the top. Each time the bar moves, the listener gets true when the bar's y
 * is exactly 0 and false for any other value.
 */
package com.zenrivo.blackpearl.ui.bookstore

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

class PosBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {
    private var listener: OffsetListener? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    interface OffsetListener {
        fun onTopChanged(isTop: Boolean)
    }

    fun setListener(listener: OffsetListener?) {
        this.listener = listener
    }

    /**
     * The comparison is exact, so a bar at y = -0.5 reports false.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency.y == 0f) {
            listener?.onTopChanged(true)
        } else {
            listener?.onTopChanged(false)
        }
        return true
    }
}
