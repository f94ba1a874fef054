/*
 * Plain checked exception whose four constructors pass an optional message and cause straight to
 * Exception, with no other state or behavior.
 */
package com.zenrivo.baselib2.exception;

public class NoNetworkException extends Exception {
    public NoNetworkException() {
    }

    public NoNetworkException(String message) {
        super(message);
    }

    public NoNetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoNetworkException(Throwable cause) {
        super(cause);
    }
}
