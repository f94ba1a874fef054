/*
 * Shows a list of NovelVo rows followed by one footer row whose text reflects a load-more state,
 * and asks the listener for the next page when that footer is bound. Callers add each page with
 * appendItems and a hasMore flag, report a failed request with showLoadFailed, and reset with
 * clear. The binding code and these methods share footerState: binding the footer in NORMAL moves
 * it to LOADING and requests once, and a tap on the footer in LOAD_FAILED retries.
 */
package com.zenrivo.blackpearl.ui.search

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.AbstractNovelBinding
import com.zenrivo.blackpearl.databinding.ViewSearchFooterBinding
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.novel.server.api.vo.NovelVo

class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnItemActionListener? = null
    val items: MutableList<NovelVo> = mutableListOf()
    /**
     * Holds one of the companion constants. It starts at EMPTY, and only NORMAL lets a footer bind
     * start a new page request.
     */
    var footerState: Int = FOOTER_STATE_EMPTY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.view_search_footer) {
            val binding: ViewSearchFooterBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.view_search_footer, parent, false)
            FooterViewHolder(binding)
        } else {
            val binding: AbstractNovelBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_search, parent, false)
            ViewHolder(binding)
        }
    }

    /**
     * The footer row is counted only when at least one item exists, so an empty list shows no
     * footer. For example, 20 items give 21 rows with the footer at position 20.
     */
    override fun getItemCount(): Int {
        return if (items.size > 0) {
            items.size + 1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // State moves to LOADING before onLoadMore is called, so rebinding the footer while that
        // request runs does not request the same page again.
        if (position >= items.size) {
            if (footerState == FOOTER_STATE_NORMAL) {
                footerState = FOOTER_STATE_LOADING
                listener?.onLoadMore()
            }
        }

        if (holder is ViewHolder) {
            holder.binding.setNovel(items[position])
            holder.binding.root.setOnClickListener { listener?.onItemClick(items[position]) }
        } else if (holder is FooterViewHolder) {
            when (footerState) {
                FOOTER_STATE_EMPTY -> {
                    holder.binding.tvBottomStatus.text = ""
                }
                FOOTER_STATE_LOADING -> {
                    holder.binding.tvBottomStatus.text = AndroidUtil.getStringRes(R.string.loading)
                }
                FOOTER_STATE_NO_MORE -> {
                    holder.binding.tvBottomStatus.text = AndroidUtil.getStringRes(R.string.no_more)
                }
                FOOTER_STATE_LOAD_FAILED -> {
                    holder.binding.tvBottomStatus.text = AndroidUtil.getStringRes(R.string.load_failed)
                }
                FOOTER_STATE_NORMAL -> {
                    holder.binding.tvBottomStatus.text = ""
                }
                else -> {
                }
            }
            // A tap only acts in LOAD_FAILED: it requests again, switches to LOADING and redraws
            // the footer so the loading text replaces the failure text.
            holder.binding.root.setOnClickListener {
                if (footerState == FOOTER_STATE_LOAD_FAILED) {
                    listener?.onLoadMore()
                    footerState = FOOTER_STATE_LOADING
                    notifyItemChanged(items.size)
                }
            }
        }
    }


    /**
     * The footer always sits at position items.size. Layout ids serve as view types, so
     * onCreateViewHolder can compare the type against the footer layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) {
            R.layout.view_search_footer
        } else {
            R.layout.item_search
        }
    }

    /**
     * 清空数据
     */
    fun clear() {
        // With no items, getItemCount drops to zero, so the footer disappears along with the rows.
        footerState = FOOTER_STATE_EMPTY
        items.clear()
        notifyDataSetChanged()
    }

    fun appendItems(data: List<NovelVo>, hasMore: Boolean) {
        val dataSize = items.size
        items.addAll(data)

        if (hasMore) {
            footerState = FOOTER_STATE_NORMAL
        } else {
            footerState = FOOTER_STATE_NO_MORE
        }

        // With no new data the footer stays at the old size, so only that row is redrawn.
        // Otherwise an empty list gets all its rows, the footer last; a list with rows has its
        // footer's row turned into the first new row and the rest, the footer last, inserted after.
        if (data.isEmpty()) {
            notifyItemChanged(dataSize)
        } else if (dataSize == 0) {
            // The count was zero, so every row is new. For example, 10 results insert 11 rows
            // starting at 0, and the last of them is the footer.
            notifyItemRangeInserted(0, items.size + 1)
        } else {
            // For example, with 20 old rows and 10 new ones, row 20 changes from the footer into a
            // novel, and rows 21 to 30 are inserted, so the footer ends at 30.
            notifyItemChanged(dataSize)
            notifyItemRangeInserted(dataSize + 1, data.size)
        }
    }

    /**
     * Only the footer row is redrawn. It shows the failure text and becomes tappable for a retry.
     */
    fun showLoadFailed() {
        footerState = FOOTER_STATE_LOAD_FAILED
        notifyItemChanged(items.size)
    }

    class ViewHolder(val binding: AbstractNovelBinding) : RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: ViewSearchFooterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * 设置item的监听事件的接口
     */
    interface OnItemActionListener {
        /**
         * This is called both when the footer is bound in NORMAL and when the failed footer is
         * tapped.
         */
        fun onLoadMore()
        fun onItemClick(novel: NovelVo)
    }

    companion object {
        //add footer 的五种状态
        /** 上拉加载更多 */
        const val FOOTER_STATE_NORMAL = 0

        /** 正在加载更多数据 */
        const val FOOTER_STATE_LOADING = 1

        /** 已加载全部数据 */
        const val FOOTER_STATE_NO_MORE = 2

        /** 加载失败 */
        const val FOOTER_STATE_LOAD_FAILED = 3

        /** 隐藏显示 */
        const val FOOTER_STATE_EMPTY = 4
    }
}
