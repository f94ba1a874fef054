/*
 * Plain checked exception that adds no fields or behavior, offering only the four standard
 * Exception constructors for message and cause.
 */
package com.zenrivo.baselib2.exception;

public class AuthException extends Exception {
    public AuthException() {
    }

    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthException(Throwable cause) {
        super(cause);
    }
}
