package com.zenrivo.blackpearl.ui.bookstore.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Clicks are reported through listener, and nothing is reported while it is null.
 */
abstract class BaseFloorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var listener: ClickListener? = null

    interface ClickListener {
        fun onFloorClick(floorId: Long, floorName: String)
        fun onRecommendClick(bookId: Long, recommendId: Long)
    }

}
