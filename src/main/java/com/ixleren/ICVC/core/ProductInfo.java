package com.ixleren.ICVC.core;

/**
 * The store's listing of one product: its title and description.
 */
public class ProductInfo {
    private final String title;
    private final String description;

    public ProductInfo(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
