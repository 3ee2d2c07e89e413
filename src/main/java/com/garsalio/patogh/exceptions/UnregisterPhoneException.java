/*
 * An unchecked exception, so callers need not declare it; the no-argument form leaves the message
 * null.
 */
package com.garsalio.patogh.exceptions;

/**
 * Thrown when the server answers that this phone is not registered (PatoghCode 503).
 */
public class UnregisterPhoneException extends RuntimeException {

    public UnregisterPhoneException() {
    }

    public UnregisterPhoneException(String message) {
        super(message);
    }
}
