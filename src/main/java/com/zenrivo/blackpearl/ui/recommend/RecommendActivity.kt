/*
 * Lists the novels of one recommendation floor in a paged RecyclerView, and pull-to-refresh
 * restarts the list from the first page. The first load and each load-more both call
 * RecommendViewModel.loadFloorContent, which advances its page counter on success. The observer
 * reads that counter to tell a fresh first page from a follow-on page. Tapping a book opens its
 * detail screen with the book id and a recommend source tag.
 */
package com.zenrivo.blackpearl.ui.recommend

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import com.zenrivo.blackpearl.databinding.RecommendBaseBinding
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.util.ViewModelUtil
import com.zenrivo.novel.server.api.vo.NovelVo

class RecommendActivity : BaseActivity(), PageAdapter.LoadMoreListener {
    private lateinit var binding: RecommendBaseBinding
    private lateinit var adapter: RecommendAdapter

    private var floorId: Long? = null
    private var title: String? = null

    override val viewModel: RecommendViewModel by lazy {
        ViewModelUtil.get(this, RecommendViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecommendBaseBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this

        // Defaults to 0 when the extra is absent, so floorId is non-null from here on for the !!
        // in loadFirstPage and onLoadMore.
        floorId = intent.getLongExtra("floorId", 0)
        title = intent.getStringExtra("title")

        setContentView(binding.root)

        adapter = RecommendAdapter()

        adapter.loadMoreListener = this

        adapter.onItemClickListener = object : RecommendAdapter.OnItemClickListener {
            override fun onItemClick(book: NovelVo) {
                val intent = Intent(this@RecommendActivity, BookDetailActivity::class.java)
                intent.putExtra("bookId", book.id)
                intent.putExtra(DataNameUtil.AnalyticsKeys.sourceKey(), DataNameUtil.AnalyticsKeys.recommend())

                startActivity(intent)
            }
        }

        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener { loadFirstPage() }

        title?.let {
            binding.titleView.text = title
        }
        loadFirstPage()

    }


    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.novels.observe(this, Observer { novels ->
            if (novels == null) {
                adapter.showLoadFailed()
            } else {
                // The view model bumps page only on success, so page 2 here means a first-page
                // result has just arrived and the old items are dropped. For example, a refresh
                // sets page to 1 and success makes it 2, so the list is replaced; a load-more from
                // 2 makes it 3, so the items are appended.
                if (viewModel.page == 2) {
                    adapter.clearItems()
                }

                setNovels(novels)
            }
            // Runs for success and failure alike, so the refresh spinner stops either way.
            binding.refreshLayout.isRefreshing = false
        })


    }

    private fun loadFirstPage() {
        viewModel.page = 1
        viewModel.loadFloorContent(floorId!!)
    }

    override fun onLoadMore() {
        viewModel.loadFloorContent(floorId!!)
    }

    private fun setNovels(novels: List<NovelVo>) {
        // The second argument is true only when the page held at least 30 novels; for example, 30
        // gives true and 12 gives false.
        adapter.appendItems(novels, novels.size >= 30)
    }
}
