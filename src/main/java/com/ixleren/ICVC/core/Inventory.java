/*
 * Holds the result of an inventory query in two sku-keyed maps. Adding a product or purchase whose
 * sku is already present replaces the earlier entry, and getSkuDetails returns null for an unknown
 * sku.
 */
package com.ixleren.ICVC.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The products and purchases that an inventory query returned, keyed by sku.
 */
public class Inventory {
    private final Map<String, ProductInfo> products = new HashMap<String, ProductInfo>();
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public void addProduct(String sku, ProductInfo product) {
        products.put(sku, product);
    }

    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public ProductInfo getSkuDetails(String sku) {
        return products.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
