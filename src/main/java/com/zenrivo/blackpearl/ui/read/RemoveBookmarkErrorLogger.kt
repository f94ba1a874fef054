/*
 * Logs a failed bookmark delete as an error, including the throwable's message.
 */
package com.zenrivo.blackpearl.ui.read

import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer

internal object RemoveBookmarkErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Logger.e("====removeBookmark==ffffffffffff==msg=${t.message}")
    }

}
