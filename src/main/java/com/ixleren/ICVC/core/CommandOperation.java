/*
 * Operation codes for the command API; getOperation gives the request prefix, so SEARCH yields
 * OP=SEARCH.
 */
package com.ixleren.ICVC.core;

public enum CommandOperation {
    BY_ID ("CMD_BY_ID"),
    BY_TOPIC ("CMD_BY_TOPIC"),
    TOPICS ("GET_TOPICS"),
    SEARCH ("SEARCH");

    private String code;

    private CommandOperation(String code) {
        this.code = code;
    }

    public String getOperation() {
        return "OP=" + this.code;
    }
}
