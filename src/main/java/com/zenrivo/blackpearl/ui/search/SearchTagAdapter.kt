/*
 * Supplies FlowLayout with one TextView tag for each search history entry, showing its content.
 * Assigning a new list to tags notifies the layout to rebuild, and a tap on a tag reports that
 * tag's index to the listener.
 */
package com.zenrivo.blackpearl.ui.search

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.persistence.SearchHistory
import com.zenrivo.blackpearl.ui.customview.FlowLayout
import com.zenrivo.blackpearl.util.DensityUtil

class SearchTagAdapter(private val context: Context) : FlowLayout.FlowAdapter() {
    /**
     * Only reassigning the property notifies the layout. The list type is read-only, so callers
     * replace it rather than change it.
     */
    var tags: List<SearchHistory> = ArrayList()
        set(value) {
            field = value
            notifyDataChanged()
        }
    var listener: OnTagClickListener? = null

    override fun getCount(): Int {
        return tags.size
    }

    /**
     * A new view is built on every call. Margins of 8dp on all sides and padding of 16dp
     * horizontally and 6dp vertically are converted to pixels, and long text is cut to one line
     * ending in an ellipsis.
     */
    override fun createTagView(position: Int): View {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val textView = TextView(context)
        textView.text = tags[position].content
        textView.isSingleLine = true
        params.setMargins(
            DensityUtil.dip2px(context, 8f),
            DensityUtil.dip2px(context, 8f),
            DensityUtil.dip2px(context, 8f),
            DensityUtil.dip2px(context, 8f)
        )
        textView.layoutParams = params
        textView.setPadding(
            DensityUtil.dip2px(context, 16f),
            DensityUtil.dip2px(context, 6f),
            DensityUtil.dip2px(context, 16f),
            DensityUtil.dip2px(context, 6f)
        )
        textView.setTextAppearance(context, R.style.AppTheme_TextAppearance_NewMedium_DarkGray)
        textView.background = context.resources.getDrawable(R.drawable.bg_text_tag)
        textView.ellipsize = TextUtils.TruncateAt.END
        // The click reports the position captured when this view was made. The listener resolves
        // it against the tags list.
        textView.setOnClickListener { listener?.onTagClick(position) }
        return textView
    }


    interface OnTagClickListener {
        fun onTagClick(position: Int)
    }
}
