/*
 * Runs history deletions off the main thread with RxJava. Each public method wraps a database call
 * in an ObservableOnSubscribe, runs it on the io scheduler, and observes on the main thread. The
 * result only reaches shared logging consumers. Nothing is returned to the caller, so callers
 * learn of the change only through their own database observation.
 */
package com.zenrivo.blackpearl.ui.history

import com.common.logging.LogPrinter
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HistoryViewModel : BaseViewModel() {

  /**
   * Removes all history rows. Success logs true, and a failure logs the exception message.
   */
  fun clearHistory() {
    Observable.create(ClearHistorySource())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ClearHistorySource.ClearSuccessConsumer,
                    ClearHistorySource.ClearErrorConsumer)
  }

  fun deleteHistory(history: History) {
    Observable.create(DeleteHistorySource(history))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeleteHistorySource.DeleteSuccessConsumer,
                    DeleteHistorySource.DeleteErrorConsumer)
  }

  /**
   * Emits true only after clear() returns. If clear() throws inside subscribe, Observable.create
   * sends the exception to the error consumer instead.
   */
  private class ClearHistorySource : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
      BPDatabase.database.historyDao().clear()
      emitter.onNext(true)
      emitter.onComplete()
    }

    /**
     * Stateless singletons, shared by every clearHistory call.
     */
    object ClearSuccessConsumer : Consumer<Boolean> {
      override fun accept(data: Boolean) {
        LogPrinter.info("====$data")
      }
    }

    object ClearErrorConsumer : Consumer<Throwable> {
      override fun accept(e: Throwable) {
        LogPrinter.error("====" + e.message)
      }
    }
  }

  /**
   * Keeps the History to remove and passes it to the DAO's delete when subscribed, on the io
   * thread.
   */
  private class DeleteHistorySource(private val history: History) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
      BPDatabase.database.historyDao().delete(history)
      emitter.onNext(true)
      emitter.onComplete()
    }

    /**
     * Like the clear consumers, these only log; the UI changes through the activity's observed
     * query.
     */
    object DeleteSuccessConsumer : Consumer<Boolean> {
      override fun accept(data: Boolean) {
        LogPrinter.info("====$data")
      }
    }

    object DeleteErrorConsumer : Consumer<Throwable> {
      override fun accept(e: Throwable) {
        LogPrinter.error("====" + e.message)
      }
    }
  }
}
