/*
 * Coordinates a title view with an AppBarLayout. Each time the app bar moves, it compares the
 * bar's y offset with the height of the bar's first child. It then tells the optional listener
 * whether the title should be shown.
 */
package com.zenrivo.blackpearl.ui.bookdetail

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View
import com.freenovel.en.R

/**
 * The context and attribute set constructor lets the behavior be named in a layout's
 * layout_behavior attribute.
 */
class TitleBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    private var visibilityListener: TitleVisibilityListener?


    interface TitleVisibilityListener{
        fun onVisibilityChanged(visibility: Int)
    }

    init {
        visibilityListener = null
    }

    fun setVisibilityListener(visibilityListener: TitleVisibilityListener?){
        this.visibilityListener = visibilityListener
    }

    /**
     * Makes onDependentViewChanged run whenever an AppBarLayout sibling changes.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Example: with a first child 200 px tall, y moves from 0 to -200 as the bar collapses;
        // only exactly -200 reports VISIBLE, and any other offset reports GONE.
        val offsetY = dependency.y.toInt()
        val h = (dependency as AppBarLayout).getChildAt(0).height
        // The title is shown once the app bar's first child has scrolled fully out of view
        if(offsetY == -h){
            visibilityListener?.onVisibilityChanged(View.VISIBLE)
        }else{
            child.findViewById<View>(R.id.tv_title).visibility
            visibilityListener?.onVisibilityChanged(View.GONE)
        }
        // Returning true tells CoordinatorLayout that the child's size or position changed.
        return true
    }

}
