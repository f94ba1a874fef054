/*
 * Checked exception whose default message is its class name; the remaining constructors forward
 * message, cause, or both to Exception unchanged.
 */
package com.zenrivo.baselib.error;

public class ReqIdMatchException extends Exception {
  public ReqIdMatchException() {
    super("ReqIdMatchException");
  }

  public ReqIdMatchException(String message) {
    super(message);
  }

  public ReqIdMatchException(String message, Throwable cause) {
    super(message, cause);
  }

  public ReqIdMatchException(Throwable cause) {
    super(cause);
  }
}
