// TEMPORARY stand-in for the unserved in-house logger com.logging.core.LogUtil, so the seed SDK builds on
// branch `seed`; the names helper owns it (keep theirs at merge). Hands on to orhanobut Logger.
package com.logging.core;

import com.orhanobut.logger.Logger;

public class LogUtil {
    public static void log(String msg) {
        Logger.d(msg);
    }
}
