/*
 * JSON field names read from command API replies; getKey returns the exact key, so MODE maps to
 * command_mode.
 */
package com.ixleren.ICVC.core;

public enum ResponseKey {
    IOS_ID ("ios_id"),
    COMMAND ("command"),
    TOPIC ("topic"),
    DESCRIPTION ("description"),
    SYNTAX ("syntax"),
    EXAMPLE ("example"),
    MODE ("command_mode"),
    TOPIC_ID ("topic_id"),
    TOPIC_SKU ("topic_sku");

    private String key;

    private ResponseKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }
}
