/*
 * Checked exception whose no-argument constructor sets the class name as the message; the other
 * constructors simply forward message and cause.
 */
package com.zenrivo.baselib.error;

public class DisconnectException extends Exception {
  public DisconnectException() {
    super("DisconnectException");
  }

  public DisconnectException(String message) {
    super(message);
  }

  public DisconnectException(String message, Throwable cause) {
    super(message, cause);
  }

  public DisconnectException(Throwable cause) {
    super(cause);
  }
}
