/*
 * Inserts a reading-history row when subscribed, emits the DAO's Long result, then completes.
 * Before the insert, owner is set to 1 unless the isVisitor preference is true.
 */
package com.zenrivo.blackpearl.ui.read

import com.zenrivo.blackpearl.MyApplication
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.util.SharedPrefs
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class SaveHistorySource internal constructor(
        private val history: History
) : ObservableOnSubscribe<Long> {

    override fun subscribe(emitter: ObservableEmitter<Long>) {
        // Read on the subscribing thread, so under saveHistory it runs off the main thread;
        // visitors keep the owner the history already had.
        val isVisitor = SharedPrefs.getBooleanPref(MyApplication.instance, "isVisitor")
        if (!isVisitor){
            history.owner = 1
        }


        emitter.onNext(BPDatabase.database.historyDao().insert(history))
        emitter.onComplete()
    }

}
