/*
 * Fills a list with ten rows, each showing the same fixed sentence in which every match of a fixed
 * pattern is colored black.
 */
package com.zenrivo.blackpearl.ui.search

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.AbstractSingleTextBinding
import com.zenrivo.blackpearl.util.AndroidUtil
import java.util.regex.Pattern

class SuggestWordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val suggestions = mutableListOf<String>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: AbstractSingleTextBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_suggest_word, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sString = "CEO fadfa fasdCEOfadsfasd"
        val spannableString = SpannableString(sString)
        val pattern = Pattern.compile("CEO")
        val matcher = pattern.matcher(spannableString)
        // Each find moves to the next match. In this string, the matches span 0 to 3 and 14 to 17,
        // and each gets its own span.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
            // of a match.
            spannableString.setSpan(
                ForegroundColorSpan(
                    AndroidUtil.getColor(R.color.colorBlack)
                ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The cast holds because onCreateViewHolder only ever creates ViewHolder.
        val vh = holder as ViewHolder
        vh.binding.contentText.setText(spannableString)

    }

    override fun getItemCount(): Int {
        // The row count is fixed at 10 and does not depend on any data.
        return 10
    }

    class ViewHolder(val binding: AbstractSingleTextBinding) : RecyclerView.ViewHolder(binding.root)

}
