/*
 * Drives the reading screen. It fetches chapter metadata through NovelRepo, downloads chapter text
 * with ChapterContentSource, and publishes content, reading position, bookmarks, bookshelf
 * membership and night mode through LiveData. A chapter goes loadChapterById → showChapter →
 * fetchChapterContent, or straight to applyChapter when the five-entry chapterCache already holds
 * its text. Chapter loads and the next-chapter preload share the preloadJob CompositeDisposable;
 * loadChapterById, showChapter, applyChapter and preloadNextChapter each clear it so a stale
 * download cannot overwrite newer content. readState records the last openBook or chapter request
 * so retryLastRequest can replay it.
 */
package com.zenrivo.blackpearl.ui.read

import android.arch.lifecycle.MutableLiveData
import android.util.LruCache
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.model.CachedChapter
import com.zenrivo.blackpearl.model.ReadState
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.Bookmark
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.BookshelfRepo
import com.zenrivo.blackpearl.repo.DataRepo
import com.zenrivo.blackpearl.repo.NovelRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.blackpearl.util.ToastUtil
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.query.ActionEventQuery
import com.zenrivo.novel.server.api.vo.ChapterVo
import com.zenrivo.novel.server.api.vo.NovelVo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class NewReadViewModel : BaseViewModel() {

    /**
     * Each repo is built on first use and added to cleaners at that moment, so a repo that is
     * never used is never created.
     */
    private val novelRepo by lazy { NovelRepo().also { cleaners.add(it) } }
    private val bookshelfRepo by lazy { BookshelfRepo().also { cleaners.add(it) } }
    private val dataRepo by lazy { DataRepo().also { cleaners.add(it) } }

    /** 上/下翻页时的preload任务 */
    private val preloadJob = CompositeDisposable()

    /** 用于reload */
    private val readState = ReadState()

    /**
     * Set true when openBook, loadChapterById or a displayed-chapter download fails, and back to
     * false by init and retryLastRequest. It is separate from showLoading and hideLoading.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val bookmarksLiveData: MutableLiveData<List<Bookmark>> = MutableLiveData()
    val positionLiveData: MutableLiveData<Long> = MutableLiveData()
    val inBookshelfLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val contentLiveData: MutableLiveData<String> = MutableLiveData()
    val nightModeLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Carries no data: its value is only ever set to null, just after bookmarks is replaced, to
     * tell observers to read bookmarks.
     */
    val chapterBookmarksEvent: MutableLiveData<Unit> = MutableLiveData()
    /**
     * Holds one page of the chapter list from loadContent, or null after a failed page.
     */
    val chaptersLiveData: MutableLiveData<List<ChapterVo>> = MutableLiveData()

    /** 当前章节目录的分页页码index */
    var pageIndex = 1
    /** 是否按降序排序显示当前章节目录 */
    private var descending = false
    /** 当前阅读的章节 */
    var currentChapter: ChapterVo? = null
        private set
    /** 当前章节内的书签 */
    var bookmarks: List<Bookmark>? = null

    /**
     * Holds up to five downloaded chapters keyed by chapter id. It is filled by
     * fetchChapterContent for both the shown chapter and the preload. A sixth put evicts the least
     * recently used entry.
     */
    private val chapterCache = LruCache<Long, CachedChapter>(5)

    /**
     * Night mode and bookshelf membership start true until toggleNightMode or checkInBookshelf
     * change them.
     */
    init {
        nightModeLiveData.value = true
        inBookshelfLiveData.value = true
        loading.value = false
    }

    fun toggleNightMode() {
        // Depends on init having set a value, otherwise the !! throws.
        nightModeLiveData.value = !nightModeLiveData.value!!
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes whatever chapter requests preloadJob still holds, so their callbacks do not run
        // after the view model is cleared.
        preloadJob.clear()
    }

    /**
     * 打开小说
     * 获取小说的第一个章节
     */
    fun openBook(book: NovelVo) {
        showLoading()
        Logger.i("====openBook====start")
        readState.type = ReadState.TYPE_NOVEL
        readState.novel = book
        // Always asks for page 1 in ascending order, so result[0] is taken as the book's first
        // chapter.
        novelRepo.getChapters(book.id, "ASC", 1, object : ApiCallback.ResultCallback<List<ChapterVo>> {
            override fun onSuccess(result: List<ChapterVo>) {
                // A novel with no chapters yet has nothing to open.
                if (result.isEmpty()) {
                    hideLoading()
                    ToastUtil.showToast(AndroidUtil.getStringRes(R.string.no_content))
                    return
                }
                // The loading indicator stays up here; fetchChapterContent or applyChapter hides
                // it.
                showChapter(result[0])
                Logger.i("====openBook====success")
            }

            override fun onError(error: ThrowableWithReqId) {
                hideLoading()
                Logger.e("====openBook====failed====msg=${error.throwable?.message}")
                // Marks the failure so the screen can call retryLastRequest, which replays
                // openBook with the novel saved in readState.
                loading.value = true
                ErrorHandler.handleError(error)
            }
        })
    }

    fun setDescending(value: Boolean) {
        descending = value
        // A new order restarts paging; otherwise the next loadContent would carry on the old
        // order's page count.
        pageIndex = 1
    }

    /** 加载下一页章节目录 */
    fun loadContent() {
        Logger.i("====getContent====start")
        val order = if (descending) "DESC" else "ASC"
        // Requires currentChapter for the novel id. Each success advances pageIndex, so repeated
        // calls walk pages 1, 2, 3 in the chosen order.
        novelRepo.getChapters(currentChapter!!.novelId, order, pageIndex, object : ApiCallback.ResultCallback<List<ChapterVo>> {
            override fun onSuccess(result: List<ChapterVo>) {
                Logger.i("====getContent==success")
                pageIndex++
                chaptersLiveData.value = result
            }

            override fun onError(error: ThrowableWithReqId) {
                // pageIndex is left unchanged, so the next call asks for the same page again.
                chaptersLiveData.value = null
                Logger.e("====getContent==failed==msg=${error.throwable?.message}")
                ErrorHandler.handleError(error)
            }
        })
    }

    /** 打开指定章节 */
    fun openChapter(id: Long, pos: Long) {
        // Same as loadChapterById; pos is the position published once the chapter is shown.
        loadChapterById(id, pos)
    }

    fun addBookmark(bookmark: Bookmark) {
        // The insert runs on the io thread. On success both bookmark lists are reloaded on the
        // main thread, so currentChapter must still be set then.
        Observable.create(AddBookmarkSource(bookmark)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.i("====addBookmark====success")
                    loadChapterBookmarks(currentChapter!!.id)
                    loadNovelBookmarks(currentChapter!!.novelId)
                }, AddBookmarkErrorLogger)
    }

    fun removeBookmarks(list: List<Bookmark>) {
        // Deletes on the io thread, then refreshes the chapter and novel bookmark lists the same
        // way addBookmark does.
        Observable.create(RemoveBookmarksSource(list)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.i("====removeBookmark==ssssssss")
                    loadChapterBookmarks(currentChapter!!.id)
                    loadNovelBookmarks(currentChapter!!.novelId)
                }, RemoveBookmarkErrorLogger)
    }

    /** 预加载下一章 */
    fun preloadNextChapter() {
        // Drops any earlier preload so at most one runs. Nothing is fetched when there is no next
        // chapter or it is already cached, or while a chapter still loads (the clear would
        // cancel its fetch).
        if (loadingLiveData.value == true) return
        preloadJob.clear()
        val nextId = currentChapter?.nextId ?: return
        if (chapterCache[nextId] == null) {
            // The metadata request's disposable goes into preloadJob. On success it starts
            // fetchChapterContent with the chapter, which caches the text without showing it.
            val d = novelRepo.getChapter(nextId, object : ApiCallback.ResultCallback<ChapterVo> {
                override fun onSuccess(vo: ChapterVo?) {
                    Logger.i("====preloadChapter====success")
                    // Passing vo picks the preload branch: no loading indicator, and the text is
                    // cached under vo.id instead of being displayed.
                    fetchChapterContent(vo!!.contentUrl!!, vo)
                }

                override fun onError(error: ThrowableWithReqId) {
                    Logger.e("====preloadChapter====failed====msg=${error.throwable?.message}")
                }
            })
            preloadJob.add(d)
        }
    }

    /** 加载指定章节 */
    fun loadChapterById(id: Long, pos: Long = 0) {
        Logger.i("====getChapterById====start")
        // Cancels a preload or an earlier chapter load before this one starts.
        preloadJob.clear()
        showLoading()
        // Recorded before the request, so a failure can be retried with the same id and position.
        readState.type = ReadState.TYPE_CHAPTER
        readState.chapterId = id
        readState.pos = pos
        // Kept in preloadJob, so a later chapter change cancels it like the content fetch.
        val d = novelRepo.getChapter(id, object : ApiCallback.ResultCallback<ChapterVo> {
            override fun onSuccess(vo: ChapterVo?) {
                Logger.i("====getChapterById====success")
                showChapter(vo!!, pos)
            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.e("====getChapterById====failed====msg=${error.throwable?.message}")
                ErrorHandler.handleError(error)
                hideLoading()
                // A failed lookup leaves currentChapter and the shown content unchanged.
                loading.value = true
            }
        })
        preloadJob.add(d)
    }

    /** 保存阅读历史 */
    fun saveHistory(history: History) {
        // Not kept in preloadJob, so clearing that job never cancels a history save.
        Observable.create(SaveHistorySource(history))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveHistorySuccessLogger, SaveHistoryErrorLogger)
    }

    /** 显示指定章节 */
    fun showChapter(chapter: ChapterVo, pos: Long? = 0) {
        // 在preload的缓存中查找
        val cached = chapterCache[chapter.id]
        // Uncached: the given metadata becomes current at once and its text is downloaded. Cached:
        // applyChapter uses the stored entry, whose own ChapterVo replaces the argument.
        if (cached == null) {
            this.currentChapter = chapter
            loadChapterBookmarks(chapter.id)
            loadNovelBookmarks(chapter.novelId)
            // The position is published before the text arrives.
            this.positionLiveData.value = pos
            checkInBookshelf(chapter.novelId)
            reportChapterClick(chapter.id)

            readState.type = ReadState.TYPE_CHAPTER
            readState.chapterId = chapter.id
            // pos must not be null here; the default is 0.
            readState.pos = pos!!

            // Cancels an earlier chapter's fetch, whose text would otherwise land under this one.
            preloadJob.clear()
            // Requires contentUrl. It is called with no chapter argument, so the result is shown
            // and cached under whatever currentChapter is when it arrives.
            fetchChapterContent(chapter.contentUrl!!)
        } else {
            applyChapter(chapter.id, pos)
        }
    }

    /**
     * pos applies only when going back; forward always starts at 0. For example, going back to
     * cached chapter 7 with the default gives applyChapter(7, -1), and -1 reaches positionLiveData
     * unchanged.
     */
    fun navigateChapter(previous: Boolean, pos: Long = -1) {
        if (previous) {
            val preChapterId = currentChapter?.preId
            // At the first chapter preId is null, so only a toast is shown.
            if (preChapterId == null) {
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.no_pre))
                return
            }

            // A cached chapter is switched to with no network request.
            if (chapterCache[preChapterId] != null) {
                applyChapter(preChapterId, pos)
            } else {
                loadChapterById(preChapterId, pos)
            }
        } else {
            val nextChapterId = currentChapter?.nextId
            if (nextChapterId == null) {
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.no_next))
                return
            }

            if (chapterCache[nextChapterId] != null) {
                applyChapter(nextChapterId, 0)
            } else {
                loadChapterById(nextChapterId, 0)
            }
        }
    }

    /** 添加小说到书架 */
    fun addBook(book: NovelVo) {
        Logger.i("====addBook====start")
        showLoading()
        // On success the book goes to the head of AppData.novelList, which checkInBookshelf then
        // scans, setting inBookshelfLiveData true.
        bookshelfRepo.addBook(book.id, object : ApiCallback.ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                Logger.i("====addBook====success")
                AppData.novelList.add(0, book)
                checkInBookshelf(book.id)
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.add_success))
                hideLoading()
            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.i("====addBook====failed====msg=${error.throwable?.message}")
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.add_failed))
                hideLoading()
                ErrorHandler.handleError(error)
            }
        })

        // The analytics event is sent when the request is made, whatever its outcome.
        val map = HashMap<String, String>()
        map[DataNameUtil.AnalyticsKeys.key()] = DataNameUtil.AnalyticsKeys.value()
        EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.eventName(), map)
    }

    /** 重试上一次loadChapter或openBook请求 */
    fun retryLastRequest() {
        // Clears the failure flag before replaying. When readState.type matches neither constant,
        // nothing is replayed.
        loading.value = false
        when (readState.type) {
            ReadState.TYPE_CHAPTER -> loadChapterById(readState.chapterId, readState.pos)
            ReadState.TYPE_NOVEL -> openBook(readState.novel!!)
        }
    }

    private fun fetchChapterContent(url: String, chapter: ChapterVo? = null) {
        Logger.i("====getChapterContentByUrl====start")
        // A null chapter means the chapter being shown: the indicator is shown, and the text is
        // displayed and cached under currentChapter. Otherwise it is a preload that only caches.
        if (chapter == null) {
            showLoading()
        } else {
            // Drops whatever preloadJob holds, including the metadata request whose callback led
            // here, so the job then holds just this download.
            preloadJob.clear()
        }
        val d = Observable.create(ChapterContentSource(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ content ->
                    Logger.i("====getChapterContentByUrl====success")
                    val cached = CachedChapter()
                    cached.content = content
                    if (chapter == null) {
                        hideLoading()
                        // currentChapter is read when the text arrives, not when the request
                        // began.
                        cached.chapter = currentChapter
                        contentLiveData.value = content
                    } else {
                        cached.chapter = chapter
                    }
                    // For example, preloading chapter 12 stores its text under 12. Moving forward
                    // from 11 then finds it and calls applyChapter without a request.
                    chapterCache.put(cached.chapter!!.id, cached)
                }, { t ->
                    Logger.e("====getChapterContentByUrl====failed====msg=${t.message}")
                    // A failed preload is only logged. Nothing was cached, so the next
                    // preloadNextChapter tries again.
                    if (chapter == null) {
                        hideLoading()
                        loading.value = true
                    }
                })
        preloadJob.add(d)
    }

    /**
     * Shows a chapter from chapterCache; the entry for id must be present. It repeats
     * showChapter's bookkeeping (bookmarks, position, bookshelf, click report, readState), then
     * publishes the stored text.
     */
    private fun applyChapter(id: Long, pos: Long?) {
        // A fetch still running for another chapter would replace this content and be cached
        // under its id.
        preloadJob.clear()
        val cached = chapterCache[id]
        currentChapter = cached.chapter
        val chapter = currentChapter!!
        loadChapterBookmarks(chapter.id)
        loadNovelBookmarks(chapter.novelId)
        positionLiveData.value = pos
        checkInBookshelf(chapter.novelId)
        reportChapterClick(chapter.id)

        readState.type = ReadState.TYPE_CHAPTER
        readState.chapterId = chapter.id
        readState.pos = pos!!

        contentLiveData.value = cached.content

        // No download follows, so any indicator left by an earlier load is hidden here.
        hideLoading()
    }

    /**
     * Scans AppData.novelList for the novel id; an empty list gives false.
     */
    private fun checkInBookshelf(novelId: Long) {
        for (vo in AppData.novelList) {
            if (vo.id == novelId) {
                inBookshelfLiveData.value = true
                return
            }
        }
        inBookshelfLiveData.value = false
    }

    /**
     * The DAO query runs on io. Each list it emits replaces bookmarks and then fires
     * chapterBookmarksEvent on the main thread.
     */
    private fun loadChapterBookmarks(chapterId: Long) {
        BPDatabase.database.bookmarkDao().findByChapterId(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    bookmarks = list
                    chapterBookmarksEvent.value = null
                    Logger.i("====getChapterBookmark==ssssssss")
                }, ChapterBookmarkErrorLogger)
    }

    /**
     * Same pattern for the whole novel, published directly to bookmarksLiveData.
     */
    private fun loadNovelBookmarks(novelId: Long) {
        BPDatabase.database.bookmarkDao().findByBookId(novelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    bookmarksLiveData.value = list
                    Logger.i("====getNovelBookmark==ssssssss")
                }, NovelBookmarkErrorLogger)
    }

    /**
     * Reports a chapter_click action with the chapter id each time a chapter is shown, whether it
     * was downloaded or came from the cache.
     */
    private fun reportChapterClick(chapterId: Long) {
        val query = ActionEventQuery()
        query.action = "chapter_click"
        query.associatedId = chapterId
        dataRepo.reportActionEvents(query)
    }

}
