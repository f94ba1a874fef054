/*
 * Inflates its own layout into itself and binds itself to it, keeping the selected tab in the
 * observable pos so bound views follow changes. select changes the tab with event tracking and the
 * callback, while setPosWithoutCallback only moves pos.
 */
package com.zenrivo.blackpearl.ui.customview

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ObservableInt
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.BottomContainerBinding
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.iqfun.util.DataNameUtil

/**
 * A Container Layout Used As Bottom Navigator With Three Positions.
 */
class BottomContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    interface PosCallback {
        fun onPosSelected(pos: Int)
    }

    /**
     * Tab indices 0, 1 and 2; they are instance properties, not constants.
     */
    val POS_BOOKSHELF = 0
    val POS_BOOKSHORE = 1
    val POS_ME = 2
    /**
     * Starts on POS_BOOKSHELF (0); setting it notifies any views bound to it.
     */
    var pos = ObservableInt(POS_BOOKSHELF)
    var posCallback: PosCallback? = null

    init {
        val binding = DataBindingUtil.inflate<BottomContainerBinding>(LayoutInflater.from(context), R.layout.view_bottom_container, this, true)
        binding.setBottomContainer(this)
    }

    /**
     * Reselecting the current tab does nothing. An index outside 0..2 tracks no event but still
     * sets pos and fires posCallback.
     */
    fun select(idx: Int) {
        if (idx == pos.get())
            return

        if (idx == POS_BOOKSHELF)
            EventTracker.trackEvent(DataNameUtil.bookshelfEvent())
        else if (idx == POS_BOOKSHORE)
            EventTracker.trackEvent(DataNameUtil.bookstoreEvent())
        else if (idx == POS_ME)
            EventTracker.trackEvent(DataNameUtil.meEvent())

        pos.set(idx)
        posCallback?.onPosSelected(idx)
    }

    /**
     * Skips both tracking and posCallback, and also returns early when idx is already current.
     */
    fun setPosWithoutCallback(idx: Int) {
        if (idx == pos.get())
            return
        pos.set(idx)
    }
}
