/*
 * Deletes a list of bookmarks through the bookmark DAO when subscribed and emits the Int the
 * delete returns. removeBookmarks runs it on the io scheduler.
 */
package com.zenrivo.blackpearl.ui.read

import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.Bookmark
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class RemoveBookmarksSource(
        private val bookmarks: List<Bookmark>
) : ObservableOnSubscribe<Int> {

    override fun subscribe(emitter: ObservableEmitter<Int>) {
        emitter.onNext(BPDatabase.database.bookmarkDao().delete(bookmarks))
    }

}
