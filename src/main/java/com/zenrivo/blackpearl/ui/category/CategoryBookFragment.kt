/*
 * Shows one category's paged book list: it asks CategoryBookViewModel for page 1 when the view is
 * built, again on pull-to-refresh or retry, and for the next page when the adapter calls
 * onLoadMore. Results come back through two observed LiveData values, the book list and a count of
 * empty pages. Both handlers stop the refresh spinner and switch between the list and the retry
 * view, based on how many items the adapter holds. Tapping a book opens BookDetailActivity.
 */
package com.zenrivo.blackpearl.ui.category

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrivo.blackpearl.databinding.FragmentCategoryBookBinding
import com.zenrivo.blackpearl.ui.base.BaseFragment
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.util.obtainViewModel
import com.zenrivo.novel.server.api.vo.NovelVo

class CategoryBookFragment : BaseFragment(), PageAdapter.LoadMoreListener {

    private lateinit var binding: FragmentCategoryBookBinding

    override lateinit var viewModel: CategoryBookViewModel
    private var initialized = false
    var typeId: Long = 0
    var title: String = ""

    private lateinit var bookAdapter: CategoryBookAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel is assigned before super.onCreate, so any base-class code run from there finds
        // the lateinit property already set.
        viewModel = obtainViewModel(CategoryBookViewModel::class.java)
        initialized = true
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCategoryBookBinding.inflate(inflater)
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        binding.setLifecycleOwner(this)
        initViews()

        return binding.root
    }

    private fun initViews() {
        bookAdapter = CategoryBookAdapter()
        bookAdapter.loadMoreListener = this
        binding.rcvBook.adapter = bookAdapter
        bookAdapter.listener = object : CategoryBookAdapter.OnBookClickListener {
            override fun onBookClick(novel: NovelVo) {
                val intent = Intent(context, BookDetailActivity::class.java).apply {
                    putExtra("bookId", novel.id)
                    putExtra(
                        DataNameUtil.AnalyticsKeys.FROM_PAGE(),
                        DataNameUtil.AnalyticsKeys.BOOK_CATEGORY()
                    )
                }
                context?.startActivity(intent)
            }

        }
        // Pull-to-refresh restarts at page 1 and forces the request, so the server is asked even
        // when a first page is cached.
        binding.viewRefresh.setOnRefreshListener {
            viewModel.page = 1
            viewModel.loadNovels(typeId, true)
        }
        binding.retryText.setOnClickListener {
            retryLoad()
        }
        // The first load does not force the request, so a first page already cached in the view
        // model for this typeId is shown without a server call.
        viewModel.page = 1
        viewModel.loadNovels(typeId, false)
        showLoading()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.novelsLiveData.observe(this, Observer { novels ->
            hideLoading()
            val swipeRefresh = binding.viewRefresh
            // During a refresh the old items are cleared before the new page is appended, so the
            // refreshed page replaces the list instead of adding to it.
            if (swipeRefresh.isRefreshing) {
                bookAdapter.clearItems()
                swipeRefresh.isRefreshing = false
            }
            if (novels != null) {
                renderBooks(novels)
            }
            updateEmptyState()

        })

        // This fires when the view model counts another empty page, and it repeats the refresh and
        // empty-state handling of the book observer.
        viewModel.emptyResultCountLiveData.observe(this, Observer { count ->
            hideLoading()
            val swipeRefresh = binding.viewRefresh
            if (swipeRefresh.isRefreshing) {
                bookAdapter.clearItems()
                swipeRefresh.isRefreshing = false
            }
            updateEmptyState()
        })

    }

    fun retryLoad() {
        showLoading()
        binding.viewFailedAndRetry.visibility = View.GONE
        binding.viewRefresh.visibility = View.GONE
        viewModel.page = 1
        viewModel.loadNovels(typeId, false)
    }

    /**
     * page is not reset here, so the request uses the page number the view model advanced to after
     * the last success.
     */
    override fun onLoadMore() {
        viewModel.loadNovels(typeId, false)
    }

    private fun updateEmptyState() {
        if (bookAdapter.items.size == 0) {
            binding.viewFailedAndRetry.visibility = View.VISIBLE
            binding.viewRefresh.visibility = View.GONE
        } else {
            binding.viewFailedAndRetry.visibility = View.GONE
            binding.viewRefresh.visibility = View.VISIBLE
        }
    }

    private fun renderBooks(books: List<NovelVo>) {
        // The second argument is true only for a page of at least 30 books: 30 gives true and 12
        // gives false.
        bookAdapter.appendItems(books, books.size >= 30)
    }

    override fun getPageName(): String {
        return "CategoryBookFragment"
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
