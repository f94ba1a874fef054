package com.zenrivo.baselib.error;

/**
 * The server answered with a non-zero result code.
 */
public class ApiException extends Exception {
  private final int code;

  public ApiException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
