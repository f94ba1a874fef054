/*
 * Turns a failed request into user feedback. An authorization failure resets login and asks the
 * user to sign in again, and a disconnect prompts a network check. A SuccessException is ignored,
 * and any other error shows the caller's message if one was given.
 */
package com.zenrivo.blackpearl.util;

import com.orhanobut.logger.Logger;
import com.zenrivo.baselib.error.AuthorizeException;
import com.zenrivo.baselib.error.DisconnectException;
import com.zenrivo.baselib.error.SuccessException;
import com.zenrivo.blackpearl.MyApplication;
import com.zenrivo.blackpearl.R;
import com.zenrivo.iqfun.base.login.LoginHelper;
import com.zenrivo.iqfun.data.ThrowableWithReqId;

/**
 * 错误处理
 */
public class ErrorHandler {

    public static void handleError(ThrowableWithReqId throwable) {
        // With no message, unrecognised errors show no toast.
        handleErrorWithMessage(throwable, null);
    }

    public static void handleErrorWithMessage(ThrowableWithReqId throwable, String message) {
        // The message may be null, in which case the log line starts with "null error:".
        Logger.d((Object) (message + " error:" + throwable.getThrowable().getMessage()));
        if (throwable.getThrowable() instanceof
        AuthorizeException) {
            LoginHelper.handleAuthorizeFailure(MyApplication.instance, true);
            ToastUtil.showToast(MyApplication.instance.getString(R.string.sign_in_again));
        } else if (throwable.getThrowable() instanceof DisconnectException) {
            ToastUtil.showToast(MyApplication.instance.getString(R.string.check_network));
        } else if (throwable.getThrowable() instanceof SuccessException) {

        } else {
            if (message != null)
                ToastUtil.showToast(message);
        }
    }

}
