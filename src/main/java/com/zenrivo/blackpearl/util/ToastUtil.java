/*
 * Shows short toasts through one reused Toast built on the application context. The first call
 * creates and shows it. Later calls reuse it and change its text only when the message differs
 * from lastMessage.
 */
package com.zenrivo.blackpearl.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenrivo.blackpearl.MyApplication;

public class ToastUtil {

    private static Toast toast;
    private static String lastMessage;
    private static long lastToastTime;
    private static long currentToastTime;

    public static void showToast(final String message) {
        if (toast == null) {
            // The first message is not stored in lastMessage, so a following call with the same
            // text takes the different-message branch.
            toast = Toast.makeText(MyApplication.instance, message, Toast.LENGTH_SHORT);
            toast.show();
            lastToastTime = System.currentTimeMillis();
        } else {
            currentToastTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                if (currentToastTime - lastToastTime > 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            toast.show();
                        }
                    });
                    toast.show();
                }
            } else {
                lastMessage = message;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // setText is posted to the main looper, while show() on the next line runs
                        // at once on the calling thread.
                        toast.setText(message);
                    }
                });
                toast.show();
            }
        }
        lastToastTime = currentToastTime;
    }
}
