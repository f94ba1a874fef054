/*
 * Binds History records into rows of a paged RecyclerView adapter. PageAdapter supplies the items
 * list and calls the content hooks here. A tap opens BookDetailActivity for that record. A long
 * press is passed to the owner through OnItemLongClickListener.
 */
package com.zenrivo.blackpearl.ui.history

import android.content.Intent
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.AbstractRecordBinding
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.iqfun.util.DataNameUtil

class HistoryAdapter : PageAdapter<History>() {

  var listener: OnItemLongClickListener? = null

  /**
   * Inflates item_history through data binding, using the AbstractRecordBinding class, and keeps
   * the binding in the holder so rows can be rebound without further lookups.
   */
  override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = DataBindingUtil.inflate<AbstractRecordBinding>(LayoutInflater.from(parent.context), R.layout.item_history, parent, false)
    return ViewHolder(binding)
  }

  /**
   * Both listeners are set again on every bind. Their lambdas read items[position] when the row is
   * pressed, not when it is bound.
   */
  override fun onBindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    val holder = viewHolder as ViewHolder
    holder.binding.setRecord(items[position])
    holder.binding.root.setOnClickListener {
      val context = holder.binding.root.context
      val intent = Intent(context, BookDetailActivity::class.java)
      // The History id is sent as the book id, together with the analytics source key and value
      // from DataNameUtil.
      intent.putExtra("bookId", items[position].id)
      intent.putExtra(DataNameUtil.AnalyticsKeys.getFromKey(), DataNameUtil.AnalyticsKeys.getFromValue())
      holder.binding.root.context.startActivity(intent)
    }
    holder.binding.root.setOnLongClickListener {
      listener?.onItemLongClick(items[position])
      // Returning true marks the long press as handled, so the tap listener does not also fire.
      true
    }
  }

  class ViewHolder(val binding: AbstractRecordBinding) : RecyclerView.ViewHolder(binding.root)

  interface OnItemLongClickListener {
    fun onItemLongClick(history: History)
  }
}
