/*
 * Plain checked exception adding nothing to Exception beyond its type, with the usual constructors
 * for an optional message and cause.
 */
package com.zenrivo.baselib2.exception;

public class EmptyResultException extends Exception {
    public EmptyResultException() {
    }

    public EmptyResultException(String message) {
        super(message);
    }

    public EmptyResultException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmptyResultException(Throwable cause) {
        super(cause);
    }
}
