/*
 * Base class for the floor row holders. Each subclass binds one FloorVo, and sends floor and
 * recommend clicks to a listener that is set from outside.
 */
package com.zenrivo.blackpearl.ui.bookstore.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenrivo.novel.server.api.vo.FloorVo

abstract class BaseFloorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * When the listener is null, clicks are silently dropped.
     */
    var listener: ClickListener? = null

    abstract fun bindFloor(data: FloorVo)

    interface ClickListener {
        fun onFloorClick(floorId: Long, floorName: String?)
        fun onRecommendClick(bookId: Long, recommendId: Long)
    }

}
