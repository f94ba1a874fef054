/*
 * Logs a failed bookmark insert as an error, together with the throwable's message.
 */
package com.zenrivo.blackpearl.ui.read

import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer

internal object AddBookmarkErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Logger.e("====addBookmark====failed====msg=${t.message}")
    }

}
