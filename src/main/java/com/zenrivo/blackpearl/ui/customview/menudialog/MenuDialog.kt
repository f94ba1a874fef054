/*
 * Full-screen menu dialog that switches one RecyclerView between a paged chapter list and a
 * bookmark list, and passes the user's choices to a MenuDialogListener. The host must call
 * setListener before the first show, because onCreate reads the novel through the listener to fill
 * in the cover and the title. Calls to showChapters add to the chapters already listed, while
 * showBookmarks replaces the whole bookmark list. The layout reaches this dialog through
 * binding.menuData.
 */
package com.zenrivo.blackpearl.ui.customview.menudialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.MenuDialogBinding as ViewMenuDialogBinding
import com.zenrivo.blackpearl.persistence.Bookmark
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.blackpearl.util.image.ImageRequestFactory
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.novel.server.api.vo.ChapterVo
import com.zenrivo.novel.server.api.vo.NovelVo

class MenuDialog(
        context: Context) : Dialog(context, R.style.MenuDialogStyle), PageAdapter.LoadMoreListener {

    /**
     * Assigned in onCreate, so showContentList and showBookmarkList need the dialog to have been
     * shown once.
     */
    private lateinit var binding: ViewMenuDialogBinding
    private var listener: MenuDialogListener? = null
    /**
     * These are tags for the two list modes; contentTypeObservable starts at contentType, which
     * matches the chapter adapter that onCreate attaches.
     */
    val contentType: Int = 1
    val bookmarkType: Int = 2
    val contentTypeObservable = ObservableInt(contentType)
    private val reversed = ObservableBoolean(false)
    private val contentAdapter = ContentAdapter()
    private val bookmarkAdapter = BookmarkAdapter()

    /**
     * Makes the window fill the screen, with no padding on the decor view.
     */
    init {
        window.setGravity(Gravity.CENTER)
        window.decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    fun getListener(): MenuDialogListener? = listener

    fun setListener(listener: MenuDialogListener?) {
        this.listener = listener
    }

    fun getReversedObservable() = reversed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_menu_dialog, null, false)
        setContentView(binding.root)
        setCancelable(true)

        binding.menuData = this

        contentAdapter.loadMoreListener = this
        binding.rcvContent.adapter = contentAdapter
        contentAdapter.listener = object : ContentAdapter.OnChapterClickListener {
            override fun onChapterClick(chapterVo: ChapterVo) {
                listener?.onChapterSelected(chapterVo)
            }

        }
        contentAdapter.notifyDataSetChanged()

        bookmarkAdapter.listener = object : BookmarkAdapter.OnBookmarkClickListener {
            override fun onBookmarkClick(bookmark: Bookmark) {
                listener?.onBookmarkSelected(bookmark)
            }

        }
        bookmarkAdapter.notifyDataSetChanged()

        loadCover()
    }

    override fun onLoadMore() {
        listener?.onBack()
    }

    fun showChapters(chapterVos: List<ChapterVo>, hasMore: Boolean) {
        contentAdapter.appendItems(chapterVos, hasMore)
    }

    fun showBookmarks(bookmarks: List<Bookmark>) {
        bookmarkAdapter.clearItems()
        bookmarkAdapter.appendItems(bookmarks, false)
    }

    fun clearChapters() = contentAdapter.clearItems()

    fun showContentList() {
        // Returns early when chapters are already showing; right after onCreate the value is 1, so
        // this call does nothing.
        if (contentTypeObservable.get() == contentType) return
        binding.viewContentHeader.visibility = View.VISIBLE
        contentTypeObservable.set(contentType)
        binding.rcvContent.adapter = contentAdapter
        contentAdapter.notifyDataSetChanged()
    }

    fun showBookmarkList() {
        if (contentTypeObservable.get() == bookmarkType) return
        binding.viewContentHeader.visibility = View.GONE
        contentTypeObservable.set(bookmarkType)
        binding.rcvContent.adapter = bookmarkAdapter
        bookmarkAdapter.notifyDataSetChanged()
    }

    /**
     * Redraws every row so that only the row with this id keeps the highlight colour.
     */
    fun setCurrentChapter(chapterId: Long) {
        contentAdapter.currentChapterId = chapterId
        contentAdapter.notifyDataSetChanged()
    }

    fun toggleReversed() {
        reversed.set(!reversed.get())
        // Drops the chapters held in the old order before the listener is told the new value.
        contentAdapter.clearItems()
        listener?.onReversedChanged(reversed.get())
    }

    fun openBookDetail() {
        val intent = Intent(context, BookDetailActivity::class.java)
        // The id is null when there is no listener or no novel.
        intent.putExtra("bookId", listener?.getNovel()?.id)
        intent.putExtra(DataNameUtil.getSourceKey(), DataNameUtil.getSourceMenu())
        context.startActivity(intent)
    }

    /**
     * Uses bg_default_cover as the error image and takes the title from the same novel as the
     * cover.
     */
    private fun loadCover() {
        ImageRequestFactory
                .newBuilder(context)
                .setUrl(listener?.getNovel()?.coverUrl)
                .setErrorResId(R.drawable.bg_default_cover)
                .into(binding.imgCover)
        binding.tvName.text = listener?.getNovel()?.name
    }

    /**
     * getNovel supplies the book shown in the header and the one opened by openBookDetail.
     */
    interface MenuDialogListener {
        fun onChapterSelected(chapterVo: ChapterVo)

        fun onBack()

        fun onReversedChanged(reversed: Boolean)

        fun onBookmarkSelected(bookmark: Bookmark)

        fun getNovel(): NovelVo?
    }
}
