package com.zenrivo.blackpearl.ui.customview

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ViewFooterBinding

/**
 * A Base Class For RecyclerView.Adapter.
 * Provide convenient items management.
 * Provide a footer which shows various statuses.
 */
abstract class PageAdapter<T>(private val showNoContent: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val STATUS_LOADING = 0
        const val STATUS_LOADING_MORE = 1
        const val STATUS_NO_MORE_CONTENT = 2
        const val STATUS_LOAD_FAILED = 3
    }

    val items: MutableList<T> = ArrayList()
    /**
     * Any content type equal to this value is inflated as a footer.
     */
    private val TYPE_FOOTER = 1
    private var footerState = STATUS_LOADING
    var extraCount = 0
    var loadMoreListener: LoadMoreListener? = null

    interface LoadMoreListener {
        fun onLoadMore()
    }

    /**
     * extraCount is ignored below three items. With extraCount 1, two items give 2 rows and three
     * items give 4. The footer sits at this index.
     */
    val contentCount: Int
        get() = if (items.size <= 2) items.size else items.size + extraCount

    /**
     * Adds one row for the footer, which is always last.
     */
    override fun getItemCount(): Int {
        return contentCount + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOTER) {
            val binding = DataBindingUtil.inflate<ViewFooterBinding>(LayoutInflater.from(parent.context), R.layout.view_footer, parent, false)
            val holder = FooterViewHolder(binding, showNoContent)
            holder.listener = object : FooterViewHolder.RetryListener {
                override fun onRetry() {
                    // Retry acts only from the failed state. It then redraws only the footer row.
                    if (footerState == STATUS_LOAD_FAILED) {
                        loadMoreListener?.onLoadMore()
                        footerState = STATUS_LOADING_MORE
                        this@PageAdapter.notifyItemChanged(contentCount)
                    }
                }
            }
            return holder
        } else {
            return onCreateContentViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == contentCount)
            TYPE_FOOTER
        else
            getContentViewType(position)
    }

    /**
     * Must not return TYPE_FOOTER, or a content row gets a footer holder and fails its bind. The
     * default returns 0.
     */
    open fun getContentViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding at or past the footer while in STATUS_LOADING starts a load once. Later binds
        // see STATUS_LOADING_MORE and do not fire again until appendItems or clearItems resets the
        // state.
        if (position >= contentCount && footerState == STATUS_LOADING) {
            footerState = STATUS_LOADING_MORE
            loadMoreListener?.onLoadMore()
        }

        if (position == contentCount)
            (holder as FooterViewHolder).updateStatus(footerState, contentCount > 0)
        else
            onBindContentViewHolder(holder, position)
    }

    abstract fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    /**
     * Append more data from next page request. Show footer status according to request result.
     * @param data: data of this page.
     * @param hasMore: if there is more data to get.
     */
    fun appendItems(data: List<T>, hasMore: Boolean) {
        // Read before adding, because contentCount grows with items. An empty page redraws only
        // the footer; otherwise the footer's row turns into the first new row and the rest, the
        // footer last, are inserted after it.
        val oldCount = contentCount
        items.addAll(data)
        footerState = if (hasMore) STATUS_LOADING else STATUS_NO_MORE_CONTENT
        if (data.isEmpty())
            notifyItemChanged(oldCount)
        else {
            notifyItemChanged(oldCount)
            notifyItemRangeInserted(oldCount + 1, contentCount - oldCount)
        }
    }

    fun clearItems() {
        items.clear()
        // Resetting to STATUS_LOADING lets the next footer bind start a load again.
        footerState = STATUS_LOADING
        notifyDataSetChanged()
    }

    fun showLoadFailed() {
        footerState = STATUS_LOAD_FAILED
        notifyItemChanged(contentCount)
    }
}
