/*
 * Holds the sku of one owned product; Inventory keys its purchases by it.
 */
package com.ixleren.ICVC.core;

/**
 * One owned product.
 */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
