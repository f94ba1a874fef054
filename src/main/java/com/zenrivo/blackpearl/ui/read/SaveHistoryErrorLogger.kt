/*
 * Logs a failed reading-history insert as an error, with its message.
 */
package com.zenrivo.blackpearl.ui.read

import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer

internal object SaveHistoryErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Logger.e("====saveHistory====failed====msg=${t.message}")
    }

}
