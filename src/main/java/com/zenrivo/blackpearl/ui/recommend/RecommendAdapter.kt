/*
 * Adapts NovelVo items for PageAdapter's paged list. Each row gets its own item_recommend binding,
 * and row clicks are forwarded to an optional listener set by the activity.
 */
package com.zenrivo.blackpearl.ui.recommend

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.AbstractHorBookBinding
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.novel.server.api.vo.NovelVo

class RecommendAdapter : PageAdapter<NovelVo>() {

    interface OnItemClickListener {
        fun onItemClick(book: NovelVo)
    }

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = DataBindingUtil.inflate<AbstractHorBookBinding>(
                LayoutInflater.from(parent.context), R.layout.item_recommend, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).binding.book.setNovel(items[position])
        // The click reports the item at the position this row was bound to; when no listener is
        // set, clicks do nothing.
        holder.binding.root.setOnClickListener { onItemClickListener?.onItemClick(items[position]) }
    }

    class ViewHolder(val binding: AbstractHorBookBinding) : RecyclerView.ViewHolder(binding.root)
}
