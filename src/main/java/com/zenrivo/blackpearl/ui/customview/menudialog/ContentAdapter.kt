/*
 * Recycler adapter for the chapter directory. Each row shows a ChapterVo name. The row whose id
 * equals currentChapterId is drawn in colorSecondPrimary and every other row in colorBlack. Taps
 * go to the optional listener. After currentChapterId changes, the owner must call
 * notifyDataSetChanged so the colours are redrawn.
 */
package com.zenrivo.blackpearl.ui.customview.menudialog

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ContentTextBinding as ItemContentBinding
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.novel.server.api.vo.ChapterVo

/**
 * store the directory data
 */

class ContentAdapter : PageAdapter<ChapterVo>() {

    var listener: OnChapterClickListener? = null
    /**
     * The chapter id to highlight, which stays at 0 until it is set and is compared with each
     * item's id while rows are bound.
     */
    var currentChapterId = 0L

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemContentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.item_content, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ViewHolder
        viewHolder.binding.tvContent.text = items[position].name

        // Both branches set a colour because recycled holders keep their last colour; without the
        // else, a holder that once showed the current chapter would stay highlighted on another
        // row.
        if (items[position].id == currentChapterId) {
            viewHolder.binding.tvContent.setTextColor(AndroidUtil.getColor(R.color.colorSecondPrimary))
        } else {
            viewHolder.binding.tvContent.setTextColor(AndroidUtil.getColor(R.color.colorBlack))
        }

        viewHolder.binding.root.setOnClickListener { listener?.onChapterClick(items[position]) }
    }

    class ViewHolder(val binding: ItemContentBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnChapterClickListener {
        fun onChapterClick(chapterVo: ChapterVo)
    }
}
