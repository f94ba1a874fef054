/*
 * Exposes bookshelf data to the UI through LiveData fields that repository callbacks and a local
 * history lookup fill in. loadBooks replaces books with the repository result unless the
 * "isVisitor" preference is set, and removeBooks reports the outcome through removeResult.
 * checkReadingHistory reads the local history table off the main thread and then routes the book
 * either to openBook or, when a saved position exists, to history. Failures are logged and passed
 * to ErrorHandler.
 */
package com.zenrivo.blackpearl.ui.bookshelf

import android.arch.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.MyApplication
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.BookshelfRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.vo.NovelVo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookShelfViewModel : BaseViewModel() {

    val books = MutableLiveData<List<NovelVo>>()
    val loading = MutableLiveData<Boolean>()
    val removeResult = MutableLiveData<Boolean>()
    val openBook = MutableLiveData<NovelVo>()
    val history = MutableLiveData<History>()

    // created on first use and registered with the base view model
    private val bookshelfRepo by lazy {
        val repo = BookshelfRepo()
        cleaners.add(repo)
        repo
    }

    /**
     * Returns without a request when the "isVisitor" flag is true. On error, books keeps its
     * previous value, so observers get no update.
     */
    fun loadBooks() {
        Logger.i("====getBooks====start")
        if(SharedPrefs.getBooleanPref(MyApplication.instance, "isVisitor")){// not login yet
            return
        }

        bookshelfRepo.getBooks(1, object : ApiCallback.ResultCallback<List<NovelVo>> {
            override fun onSuccess(result: List<NovelVo>) {
                books.value = result
                Logger.i("====getBooks====success")
            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.e("====getBooks====failed====msg=${error.throwable?.message}")
                ErrorHandler.handleError(error)
            }
        })

    }

    /**
     * The parameter shadows the books LiveData field, so inside this method books means the list
     * of ids to remove.
     */
    fun removeBooks(books: List<Long>) {
        Logger.i("====removeBook====start")
        showLoading()

        // Both callback paths call hideLoading to match the showLoading call above, and then set
        // removeResult to true or false.
        bookshelfRepo.removeBook(books,
                object : ApiCallback.ResultCallback<Void> {
                    override fun onSuccess(result: Void?) {
                        Logger.i("====removeBook====success")
                        hideLoading()
                        removeResult.value = true
                    }

                    override fun onError(error: ThrowableWithReqId) {
                        Logger.e("====removeBook====failed====msg=${error.throwable?.message}")
                        hideLoading()
                        removeResult.value = false
                        ErrorHandler.handleError(error)
                    }
                })

    }

    /**
     * Work runs on the io scheduler and results are observed on the main thread, because
     * LiveData.value may only be set from the main thread.
     */
    fun checkReadingHistory(book: NovelVo) {
        BPDatabase.database.historyDao().findById(book.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A record without lastPos is handled like a book with no history.
                    if (it.lastPos == null) {
                        openBook.value = book // no reading history
                    } else {
                        history.value = it
                    }

                }, {
                    Logger.e("====gethistory=====failed====msg=${it.message}")
                    // Any lookup error falls back to opening the book directly.
                    openBook.value = book // no reading history
                })
    }

    /**
     * These set loading directly and are separate from the base class showLoading and hideLoading.
     */
    fun stopLoading() {
        loading.value = false
    }

    fun startLoading() {
        loading.value = true
    }

    /**
     * Delegates with no callback, so no result is published from here.
     */
    fun updateBook(bookId: Long) {
        bookshelfRepo.updateBook(bookId)
    }

}
