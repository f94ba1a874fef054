// Stand-in for the in-house logging helper com.common.logging.LogPrinter (not served): hands
// each message on to the orhanobut Logger the app sets up.
package com.common.logging;

import com.orhanobut.logger.Logger;

public final class LogPrinter {
    private LogPrinter() {
    }

    public static void info(String message) {
        Logger.i(message);
    }

    public static void error(String message) {
        Logger.e(message);
    }
}
