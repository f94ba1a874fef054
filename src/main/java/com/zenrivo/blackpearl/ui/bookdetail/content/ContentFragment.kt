/*
 * Shows a novel's chapters one page at a time on the book detail screen and opens the reader at a
 * tapped chapter. The fragment creates the adapter and passes each load-more request to
 * ContentViewModel.loadChapters, using the novel id from its arguments. It appends each page the
 * view model publishes through chapters and shows a null value as a load failure. reload resets
 * the page counter and the adapter, then switches the sort order, and does nothing until onCreate
 * has run.
 */
package com.zenrivo.blackpearl.ui.bookdetail.content

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrivo.blackpearl.databinding.FragmentContentBinding
import com.zenrivo.blackpearl.ui.base.BaseFragment
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.blackpearl.ui.customview.menudialog.ContentAdapter
import com.zenrivo.blackpearl.ui.read.NewReadActivity
import com.zenrivo.blackpearl.util.autoCleared
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.util.obtainViewModel
import com.zenrivo.novel.server.api.vo.ChapterVo
import java.io.Serializable

class ContentFragment : BaseFragment(), PageAdapter.LoadMoreListener {

    private var binding by autoCleared<FragmentContentBinding>()

    private lateinit var contentAdapter: ContentAdapter
    private var novelId = 0L
    /**
     * Set in onCreate so that reload returns early until then, because the lateinit viewModel is
     * assigned there.
     */
    private var created = false

    override fun getPageName() = "ContentFragment"

    override lateinit var viewModel: ContentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel is assigned before super.onCreate, so getViewModel() and observeViewModel()
        // find it set if the base class calls them during onCreate.
        viewModel = obtainViewModel(ContentViewModel::class.java)
        created = true
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContentBinding.inflate(inflater)
        binding.lifecycleOwner = this

        // Must run before contentAdapter.listener is set below, because this is where the lateinit
        // contentAdapter is created.
        setupRecycler()
        // Requires arguments to be set, or the !! throws; a missing "id" key reads as 0.
        novelId = arguments?.getLong("id")!!

        contentAdapter.listener = object : ContentAdapter.OnChapterClickListener {
            override fun onChapterClick(chapterVo: ChapterVo) {
                val intent = Intent(activity,NewReadActivity::class.java)
                // The cast requires the hosting activity to be a BookDetailActivity.
                val openBook = (activity as BookDetailActivity).getNovel()
                intent.putExtra("openBook", openBook as Serializable?)
                intent.putExtra("chapterId", chapterVo.id)
                intent.putExtra("pos", 0L)
                intent.putExtra(DataNameUtil.analyticsKeys.key,DataNameUtil.analyticsKeys.value)
                startActivity(intent)
            }
        }




        return binding.root
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.chapters.observe(this, Observer {

            if (it == null) {
                contentAdapter.showLoadFailed()
            } else {
                setChapters(it)
            }

        })
    }

    // Loads the next page of chapters.
    override fun onLoadMore() {
        viewModel.loadChapters(novelId)
    }


    /**
     * Resets to page 1 and empties the list before changing the order, so pages in the new order
     * are not appended after pages loaded in the old one.
     */
    fun reload(descending: Boolean) {
        if (!created) {
            return
        }
        viewModel.page = 1
        contentAdapter.clearItems()
        viewModel.setDescending(descending)

    }

    private fun setupRecycler() {

        contentAdapter = ContentAdapter()
        viewModel.page = 1
        binding.rcvContent.adapter = contentAdapter
        contentAdapter.loadMoreListener = this
    }

    private fun setChapters(list: List<ChapterVo>) {

        // The second argument is true only when the page held at least 30 chapters: a page of 30
        // gives true, and a page of 12 gives false.
        contentAdapter.appendItems(list, list.size >= 30)
    }
}
