/*
 * A checked exception that carries a BillingResult. Every constructor passes through the last one,
 * which uses the result's message as the exception message and keeps an optional cause.
 */
package com.ixleren.ICVC.core;

public class BillingException extends Exception {
    BillingResult error;

    public BillingException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public BillingException(int response, String message, Exception ex) {
        this(new BillingResult(response, message), ex);
    }

    public BillingException(BillingResult error) {
        this(error, null);
    }

    public BillingException(BillingResult error, Exception cause) {
        super(error.getMessage(), cause);
        this.error = error;
    }

}
