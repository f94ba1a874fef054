/*
 * Inserts one bookmark through the bookmark DAO when subscribed and emits the Long the insert
 * returns. addBookmark subscribes to it on the io scheduler.
 */
package com.zenrivo.blackpearl.ui.read

import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.Bookmark
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class AddBookmarkSource(
        private val bookmark: Bookmark
) : ObservableOnSubscribe<Long> {

    override fun subscribe(emitter: ObservableEmitter<Long>) {
        emitter.onNext(BPDatabase.database.bookmarkDao().insert(bookmark))
    }

}
