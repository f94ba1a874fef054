/*
 * Runs paged novel searches for a keyword and posts each page's results to searchResults. Typed
 * text goes through a 200 ms debounce before searching, while an explicit search also records the
 * keyword in the search history database. That history step reuses an existing row's id and raises
 * its hit count, then trims the history once it grows past 100 entries. fetchPage reads keyword
 * and page and advances page on success, so each call after a search loads the following page.
 */
package com.zenrivo.blackpearl.ui.search

import android.arch.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.MyApplication
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.SearchHistory
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.SearchRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.vo.NovelVo
import java.util.concurrent.TimeUnit

class SearchViewModel : BaseViewModel() {
    /**
     * Created on first use and added to cleaners at that moment.
     */
    private val searchRepo by lazy { SearchRepo().apply { cleaners.add(this) } }

    private lateinit var observable: Observable<String>
    /**
     * Stays null until the debounced stream is first subscribed, and each new subscription
     * replaces it.
     */
    private var searchSubject: ObservableEmitter<String>? = null
    private var searchDisposable: Disposable? = null
    var keyword: String? = null
    val searchResults = MutableLiveData<List<NovelVo>?>()
    /**
     * Set true by the typed path and false by the explicit path.
     */
    var hasMore = true
        private set


    /**
     * This is the next page to fetch. Each new search resets it to 1, and each successful fetch
     * adds 1.
     */
    var page = 1

    init {
        createSearchObservable()
    }

    /**
     * A null keyword is ignored. With fromTyping true, which is the typed-text path, a keyword
     * equal to the current one is dropped. The other path always searches, records history, sets
     * hasMore false and shows loading. Both paths restart at page 1 and cancel the pending request
     * before fetching.
     */
    fun search(newKeyword: String?, fromTyping: Boolean) {
        if (newKeyword == null) return
        if (fromTyping) {
            if (keyword == newKeyword) return
            keyword = newKeyword
            hasMore = true
            page = 1
            searchRepo.cancel()
        } else {
            hasMore = false
            page = 1
            keyword = newKeyword
            checkHistory()
            searchRepo.cancel()
            showLoading()
        }

        // Notifies refreshTrigger observers that a fresh search has begun before its first page
        // arrives.
        refreshTrigger.value = null
        fetchPage()
    }

    val refreshTrigger = MutableLiveData<Unit?>()

    /**
     * Does nothing while keyword is null. On error it posts null, so observers can tell a failure
     * apart from a page with no results.
     */
    fun fetchPage() {
        val key = keyword ?: return
        searchRepo.search(key, page, object : ApiCallback.ResultCallback<List<NovelVo>> {
            override fun onSuccess(result: List<NovelVo>) {
                Logger.i("====getAllByKey====success")
                page += 1
                searchResults.value = result
                hideLoading()
            }

            override fun onError(error: ThrowableWithReqId) {
                searchResults.value = null
                Logger.e("====getAllByKey====failed====msg=" + error.throwable?.message)
                ErrorHandler.handleError(error)
                hideLoading()
            }
        })
    }

    private fun createSearchObservable() {
        observable = Observable.create(
            ObservableOnSubscribe<String> { emitter ->
                searchSubject = emitter
            })
    }

    /**
     * Only the last key within each 200 ms quiet window passes. It is delivered on the main thread
     * to the typed path, which drops it if it equals the current keyword.
     */
    private fun subscribeSearchDebounce() {
        searchDisposable = observable.debounce(200L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { s ->
                page = 1
                search(s, true)
            })
    }

    /**
     * The subscription must come before onNext, because subscribing to the Observable.create
     * source is what assigns searchSubject. A disposed subscription is replaced before emitting.
     */
    fun onQueryChanged(key: String) {
        if (searchSubject == null) {
            subscribeSearchDebounce()
        } else {
            if (searchDisposable!!.isDisposed) {
                subscribeSearchDebounce()
            }
        }

        searchSubject!!.onNext(key)
    }

    override fun onCleared() {
        // Stops any debounced searches from firing after the ViewModel is cleared.
        searchDisposable?.dispose()
        super.onCleared()
    }

    //历史搜索 处理
    //清除历史
    fun clearHistory() {
        // The DAO clear runs on the io scheduler, and the result is only logged.
        Observable.create { emitter: ObservableEmitter<Boolean> ->
            BPDatabase.database.searchHistoryDao().clear()
            emitter.onNext(true)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { aBoolean ->
            Logger.i("====cleanHistory" + aBoolean)
        }, Consumer { throwable ->
            Logger.e("====cleanHistory" + throwable.message)
        })
    }

    //根据是否历史搜索内容决定 插入或者更新
    fun checkHistory() {
        // Does nothing without a keyword. A found row supplies the id and its hit count plus one
        // (3 becomes 4, and a null count becomes 1). An error is treated as no existing row and
        // starts the count at 1.
        val key = keyword ?: return
        val tag = SearchHistory(content = key, lastTime = System.currentTimeMillis())
        BPDatabase.database.searchHistoryDao().findByContent(key)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<SearchHistory> {
                override fun accept(searchHistory: SearchHistory) {
                    Logger.i("====checkHistory hitcount=" + searchHistory.hitCount)
                    tag.id = searchHistory.id
                    tag.hitCount = searchHistory.hitCount?.let { it + 1 } ?: 1
                    addHistory(tag)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    Logger.e("====checkHistory empty" + throwable.message)
                    tag.hitCount = 1
                    addHistory(tag)
                }
            })
    }

    //添加搜索历史
    private fun addHistory(tag: SearchHistory) {
        Observable.create(ObservableOnSubscribe<Long> { emitter ->
            if (!SharedPrefs.getBooleanPref(MyApplication.instance, "isVisitor")) {
                tag.owner = 1
            }
            emitter.onNext(BPDatabase.database.searchHistoryDao().insert(tag))
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).subscribe(Consumer { aLong ->
            Logger.i("====addHistory====success")
            trimHistory()
        }, Consumer { throwable ->
            Logger.e("====addHistory====failed====msg=" + throwable.message)

        })
    }

    //按条数清除搜索历史
    private fun trimHistory() {
        // No observeOn is applied, so the size check and removeExcess both run on the io
        // scheduler, off the main thread.
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            emitter.onNext(BPDatabase.database.searchHistoryDao().getHottest().size)
        }).subscribeOn(Schedulers.io()).subscribe(Consumer { integer ->
            Logger.i("====resize====success" + integer)
            // This check runs after every insert, and the excess is removed only when getHottest
            // returns more than 100 entries.
            if (integer > 100) {
                BPDatabase.database.searchHistoryDao().removeExcess()
            }
        }, Consumer { throwable ->
            Logger.e("====resize====failed====msg=" + throwable.message)

        })
    }
}
