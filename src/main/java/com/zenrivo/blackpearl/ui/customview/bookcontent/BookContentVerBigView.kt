/*
 * Hosts the large vertical book layout inside a LinearLayout, and setNovel passes a NovelVo to the
 * layout's data binding so its views can show that book.
 */
package com.zenrivo.blackpearl.ui.customview.bookcontent

import android.content.Context
import android.databinding.DataBindingUtil
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.NovelTitleCoverBinding as ItemBookContentVerBigBinding
import com.zenrivo.novel.server.api.vo.NovelVo

class BookContentVerBigView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated when the view is constructed and attached to this view, so setNovel
     * can be called as soon as the view exists.
     */
    private val binding: ItemBookContentVerBigBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_book_content_ver_big, this, true)

    fun setNovel(novelVo: NovelVo) {
        binding.setNovel(novelVo)
    }
}
