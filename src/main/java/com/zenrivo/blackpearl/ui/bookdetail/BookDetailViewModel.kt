/*
 * Drives a book detail screen: it holds the current NovelVo, whether the book is on the shelf, the
 * description's expanded state, and where reading should start. loadNovel or openBookById must set
 * the book first, because addBook, readBook and refreshInBookshelfStatus read novelLiveData. Shelf
 * membership comes from AppData.novelList, which addBook updates locally on success. Each repo is
 * created lazily on first use and added to cleaners, so onCleared cleans it.
 */
package com.zenrivo.blackpearl.ui.bookdetail

import android.arch.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.zenrivo.baselib.error.ApiException
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.BookshelfRepo
import com.zenrivo.blackpearl.repo.NovelRepo
import com.zenrivo.blackpearl.repo.DataRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.blackpearl.util.ToastUtil
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.query.ActionEventQuery
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zenrivo.novel.server.api.vo.ResultEnum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookDetailViewModel : BaseViewModel() {

    private val bookshelfRepo: BookshelfRepo by lazy {
        val repo = BookshelfRepo()
        cleaners.add(repo)
        repo
    }

    private val novelRepo: NovelRepo by lazy {
        val repo = NovelRepo()
        cleaners.add(repo)
        repo
    }

    private val dataRepo: DataRepo by lazy {
        val repo = DataRepo()
        cleaners.add(repo)
        repo
    }

    val inBookshelfLiveData = MutableLiveData<Boolean>()
    val novelLiveData: MutableLiveData<NovelVo> = MutableLiveData()
    val firstReadLiveData = MutableLiveData<NovelVo>()
    val historyLiveData = MutableLiveData<History>()
    /**
     * Null means collapsed; toggleDescExpanded turns null into true.
     */
    val descExpandedLiveData = MutableLiveData<Boolean>()

    fun addBook(){
        showLoading()
        Logger.i("====addBook=====start")
        // Throws if no novel has been loaded yet.
        bookshelfRepo.addBook(novelLiveData.value!!.id, object : ApiCallback.ResultCallback<Void> {
            override fun onSuccess(t: Void?) {
                Logger.i("====addBook=====success")
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.add_success))
                // Inserting at index 0 puts the new book first in the local shelf list, so the
                // refresh below finds it without asking the server.
                AppData.novelList.add(0, novelLiveData.value)


                hideLoading()
                refreshInBookshelfStatus()
            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.e("====addBook=====failed====msg=" + error.throwable?.message)
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.add_failed))
                hideLoading()
                // Recomputed on failure too, so the flag reflects AppData.novelList as it stands.
                refreshInBookshelfStatus()
                ErrorHandler.handleError(error)
            }
        })
    }

    fun toggleDescExpanded(){
        if(descExpandedLiveData.value == null){
            descExpandedLiveData.value = true
        }else{
            // Flips true to false and false to true.
            descExpandedLiveData.value = !descExpandedLiveData.value!!
        }
    }

    fun readBook(){
        if (novelLiveData.value == null) {
            return
        }
        // Each call posts to exactly one of firstReadLiveData or historyLiveData.
        val historyDao = BPDatabase.database.historyDao()
        // Without a saved position the book opens from the start
        historyDao.findById(novelLiveData.value!!.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A history row without lastPos counts as a first read, and so does any error
                    // in the lookup.
                    if (it.lastPos == null) {
                        firstReadLiveData.value = novelLiveData.value
                    } else{
                        historyLiveData.value = it
                    }
                }, {
                    Logger.e("====gethistory=====failed====msg=${it.message}")
                    firstReadLiveData.value = novelLiveData.value
                })
    }

    fun loadNovel(book: NovelVo){
        novelLiveData.value = book
        // Reports an ActionEventQuery with action novel_click and this id, then recomputes the
        // shelf flag for the new book.
        recordNovelClick(book.id)
        refreshInBookshelfStatus()
    }

    fun openBookById(bookId: Long){
        showLoading()
        Logger.i("====openBookById====start")
        novelRepo.getNovelById(bookId, object : ApiCallback.ResultCallback<NovelVo> {
            override fun onSuccess(t: NovelVo?) {
                Logger.i("====openBookById====success")
                hideLoading()
                // Relies on the repo never reporting success with a null novel.
                loadNovel(t!!)
            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.e("====openBookById====failed===msg=" + error.throwable?.message)
                hideLoading()
                ErrorHandler.handleError(error)
                // The book_unavailable toast is shown only for an ApiException whose code matches
                // BookOffShelf, after the general error handling.
                if (error.throwable is ApiException) {
                    if ((error.throwable as ApiException).code == ResultEnum.BookOffShelf.getCode()) {
                        ToastUtil.showToast(AndroidUtil.getStringRes(R.string.book_unavailable))
                    }
                }
            }
        })
    }

    /**
     * No callback is passed, so nothing in this model reacts to the report's result.
     */
    private fun recordNovelClick(bookId: Long){
        val actionEventQuery = ActionEventQuery()
        actionEventQuery.action = "novel_click"
        actionEventQuery.associatedId = bookId
        dataRepo.reportActionEvents(actionEventQuery)
    }

    private fun refreshInBookshelfStatus(){
        // Linear scan by id: the first match sets true and returns, otherwise false; novelLiveData
        // must be set.
        for (vo in AppData.novelList) {
            if (novelLiveData.value!!.id == vo.id){
                inBookshelfLiveData.value = true
                return
            }
        }
        inBookshelfLiveData.value = false
    }

}
