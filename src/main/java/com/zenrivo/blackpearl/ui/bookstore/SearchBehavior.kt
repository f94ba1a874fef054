/*
 * Shows the child view only after the first child of the AppBarLayout has scrolled fully off
 * screen, and hides it with GONE at all other times. The check runs on every movement of the app
 * bar.
 */
package com.zenrivo.blackpearl.ui.bookstore

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

class SearchBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // The app bar's y becomes negative as it scrolls up. toInt() truncates toward zero, so
        // with a 120 px first child, y = -120.0 shows the view, but y = -119.6 becomes -119 and
        // hides it.
        val totalOffset: Int = dependency.y.toInt()
        // The cast holds because layoutDependsOn links this behavior only to AppBarLayout views.
        val appBar: AppBarLayout = dependency as AppBarLayout
        val content: View = appBar.getChildAt(0)

        // Show the child once the app bar's first child has scrolled completely out of view
        if (totalOffset <= -content.height) {
            child.visibility = View.VISIBLE
        } else {
            child.visibility = View.GONE
        }
        return true
    }
}
