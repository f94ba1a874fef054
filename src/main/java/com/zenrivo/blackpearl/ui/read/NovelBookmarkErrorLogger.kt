/*
 * Logs a failed load of a novel's bookmarks as an error, with its message.
 */
package com.zenrivo.blackpearl.ui.read

import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer

internal object NovelBookmarkErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Logger.e("====getNovelBookmark==ffffffffffff==msg=${t.message}")
    }

}
