/*
 * Checked exception whose no-argument constructor uses its own class name as the message; the
 * other constructors pass message and cause straight to Exception.
 */
package com.zenrivo.baselib.error;

public class AuthorizeException extends Exception {
  public AuthorizeException() {
    super("AuthorizeException");
  }

  public AuthorizeException(String message) {
    super(message);
  }

  public AuthorizeException(String message, Throwable cause) {
    super(message, cause);
  }

  public AuthorizeException(Throwable cause) {
    super(cause);
  }
}
