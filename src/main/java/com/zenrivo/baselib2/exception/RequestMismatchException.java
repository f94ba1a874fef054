/*
 * Plain checked exception distinguished only by its type; the four constructors delegate an
 * optional message and cause to the Exception superclass.
 */
package com.zenrivo.baselib2.exception;

public class RequestMismatchException extends Exception {
    public RequestMismatchException() {
    }

    public RequestMismatchException(String message) {
        super(message);
    }

    public RequestMismatchException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestMismatchException(Throwable cause) {
        super(cause);
    }
}
