/*
 * Logs a failed load of the current chapter's bookmarks as an error, with its message.
 */
package com.zenrivo.blackpearl.ui.read

import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer

internal object ChapterBookmarkErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Logger.e("====getChapterBookmark==ffffffffffff==msg=${t.message}")
    }

}
