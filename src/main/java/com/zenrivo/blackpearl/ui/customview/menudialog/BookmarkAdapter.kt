/*
 * Recycler adapter for the bookmark list. Each row is a data-bound item_bookmark whose bookRecord
 * is the Bookmark at that position. A tap on a row goes to the optional listener. The owner fills
 * the rows through the PageAdapter item methods.
 */
package com.zenrivo.blackpearl.ui.customview.menudialog

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.BookRecordBaseBinding as ItemBookmarkBinding
import com.zenrivo.blackpearl.persistence.Bookmark
import com.zenrivo.blackpearl.ui.customview.PageAdapter

/**
 * store the book mark data
 */

class BookmarkAdapter : PageAdapter<Bookmark>() {
    /**
     * This is optional, and while it is null, taps on rows do nothing.
     */
    var listener: OnBookmarkClickListener? = null

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemBookmarkBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.item_bookmark, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ViewHolder
        viewHolder.binding.bookRecord = items[position]

        // The click lambda keeps the position from bind time and reads items when the tap happens.
        viewHolder.binding.root.setOnClickListener { listener?.onBookmarkClick(items[position]) }
    }

    class ViewHolder(val binding: ItemBookmarkBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnBookmarkClickListener {
        fun onBookmarkClick(bookmark: Bookmark)
    }
}
