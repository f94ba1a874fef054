/*
 * Checked exception whose no-argument form uses the class name as its message; the other forms
 * pass message and cause on to Exception.
 */
package com.zenrivo.baselib.error;

public class SuccessException extends Exception {
  public SuccessException() {
    super("SuccessException");
  }

  public SuccessException(String message) {
    super(message);
  }

  public SuccessException(String message, Throwable cause) {
    super(message, cause);
  }

  public SuccessException(Throwable cause) {
    super(cause);
  }
}
