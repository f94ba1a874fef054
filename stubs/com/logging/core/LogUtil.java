// Stand-in for the in-house logging helper com.logging.core.LogUtil (not served): hands each
// message on to the orhanobut Logger.
package com.logging.core;

import com.orhanobut.logger.Logger;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Logger.d(message);
    }
}
