/*
 * Checked exception with four constructors; without arguments its message is the class name,
 * otherwise message and cause go straight to Exception.
 */
package com.zenrivo.baselib.error;

/**
 * 主动取消通信
 */
public class CallCanceledException extends Exception {
  public CallCanceledException() {
    super("CallCanceledException");
  }

  public CallCanceledException(String message) {
    super(message);
  }

  public CallCanceledException(String message, Throwable cause) {
    super(message, cause);
  }

  public CallCanceledException(Throwable cause) {
    super(cause);
  }
}
