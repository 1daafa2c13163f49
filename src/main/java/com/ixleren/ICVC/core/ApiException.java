/*
 * A checked exception that can be created with or without a message and holds no extra fields.
 */
package com.ixleren.ICVC.core;

public class ApiException extends Exception {
    public ApiException() {
        super();
    }

    public ApiException(String msg) {
        super(msg);
    }
}
