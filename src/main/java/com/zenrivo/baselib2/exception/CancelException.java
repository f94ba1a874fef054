/*
 * Plain checked exception with no state of its own; its four constructors just forward an optional
 * message and cause to Exception.
 */
package com.zenrivo.baselib2.exception;

public class CancelException extends Exception {
    public CancelException() {
    }

    public CancelException(String message) {
        super(message);
    }

    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }

    public CancelException(Throwable cause) {
        super(cause);
    }
}
