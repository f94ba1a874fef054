/*
 * Binds NovelVo items to item_category_book rows in a paged list and passes a tapped row's novel
 * to an optional OnBookClickListener. Rows are created in onCreateContentViewHolder and filled in
 * onBindContentViewHolder.
 */
package com.zenrivo.blackpearl.ui.category

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.NovelBaseBinding
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.novel.server.api.vo.NovelVo

class CategoryBookAdapter : PageAdapter<NovelVo>(false) {

    /**
     * When this is null, taps on a row are ignored.
     */
    var listener: OnBookClickListener? = null
    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: NovelBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_category_book, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        // Fills the row through data binding using the item at this position.
        holder.binding.setNovel(items[position])

        // The listener captures the position from bind time and reads items again when the tap
        // happens.
        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onBookClick(items[position])
                }
            }
        })

    }


    public interface OnBookClickListener {
        fun onBookClick(novel: NovelVo)
    }

    class ViewHolder(val binding: NovelBaseBinding) : RecyclerView.ViewHolder(binding.root)
}
