/*
 * Logs a successful history insert; the emitted Long is ignored.
 */
package com.zenrivo.blackpearl.ui.read

import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer

internal object SaveHistorySuccessLogger : Consumer<Long> {

    override fun accept(value: Long) {
        Logger.i("====saveHistory====success")
    }

}
