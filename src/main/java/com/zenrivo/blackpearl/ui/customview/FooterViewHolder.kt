/*
 * Renders the footer row for PageAdapter as exactly one of three panels: a status line with text,
 * a failed-and-retry panel, or a no-content panel. Which panel shows depends on the status and on
 * whether the list has items. PageAdapter creates the holder, sets listener, and calls
 * updateStatus on each bind; the stored status decides whether a tap on the status line retries.
 */
package com.zenrivo.blackpearl.ui.customview

import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ViewFooterBinding
import com.zenrivo.blackpearl.util.AndroidUtil

/**
 * Represent the footer holder of every PageAdapter.
 */
class FooterViewHolder(private val binding: ViewFooterBinding, private val showNoContent: Boolean) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the last status given to updateStatus. It starts at 0, which equals
     * PageAdapter.STATUS_LOADING.
     */
    var status: Int = 0
        private set
    var listener: RetryListener? = null

    init {
        // A tap on the status line retries only after a failure, for example while it shows
        // load_failed above existing items.
        binding.viewStatus.setOnClickListener {
            if (status == PageAdapter.STATUS_LOAD_FAILED)
                listener?.onRetry()
        }

        // Forwards unconditionally; the listener PageAdapter installs checks its own footer state
        // before loading again.
        binding.retryText.setOnClickListener {
            listener?.onRetry()
        }
    }

    interface RetryListener {
        fun onRetry()
    }

    /**
     * Example: STATUS_LOAD_FAILED with hasItems true shows the status line reading load_failed,
     * while with false it shows the retry panel instead. STATUS_LOADING ignores hasItems. Any
     * other value updates status but leaves the views unchanged.
     */
    fun updateStatus(status: Int, hasItems: Boolean) {

        this.status = status

        when (status) {
            PageAdapter.STATUS_LOADING -> {
                binding.viewStatus.visibility = View.VISIBLE
                binding.viewFailedAndRetry.visibility = View.GONE
                binding.viewNoContent.visibility = View.GONE
                binding.tvBottomStatus.text = AndroidUtil.getStringRes(R.string.loading)
            }
            PageAdapter.STATUS_LOAD_FAILED -> {
                if (hasItems) {
                    binding.viewStatus.visibility = View.VISIBLE
                    binding.viewFailedAndRetry.visibility = View.GONE
                    binding.viewNoContent.visibility = View.GONE
                    binding.tvBottomStatus.text = AndroidUtil.getStringRes(R.string.load_failed)
                } else {
                    binding.viewStatus.visibility = View.GONE
                    binding.viewFailedAndRetry.visibility = View.VISIBLE
                    binding.viewNoContent.visibility = View.GONE
                }
            }
            PageAdapter.STATUS_LOADING_MORE -> {
                if (hasItems) {
                    binding.viewStatus.visibility = View.VISIBLE
                    binding.viewFailedAndRetry.visibility = View.GONE
                    binding.viewNoContent.visibility = View.GONE
                    binding.tvBottomStatus.text = AndroidUtil.getStringRes(R.string.loading)
                } else {
                    binding.viewStatus.visibility = View.GONE
                    binding.viewFailedAndRetry.visibility = View.GONE
                    // With no items, the no-content panel appears only when showNoContent is set;
                    // otherwise the whole footer is blank.
                    binding.viewNoContent.visibility = if (showNoContent) View.VISIBLE else View.GONE
                }
            }
            PageAdapter.STATUS_NO_MORE_CONTENT -> {
                if (hasItems) {
                    binding.viewStatus.visibility = View.VISIBLE
                    binding.viewFailedAndRetry.visibility = View.GONE
                    binding.viewNoContent.visibility = View.GONE
                    binding.tvBottomStatus.text = AndroidUtil.getStringRes(R.string.no_more)
                } else {
                    binding.viewStatus.visibility = View.GONE
                    binding.viewFailedAndRetry.visibility = View.GONE
                    // Unlike the loading-more case, this ignores showNoContent.
                    binding.viewNoContent.visibility = View.VISIBLE
                }
            }
        }
    }
}
