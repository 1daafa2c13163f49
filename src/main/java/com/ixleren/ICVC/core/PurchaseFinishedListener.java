package com.ixleren.ICVC.core;

/**
 * Told when a purchase flow ends; info is null when nothing was bought.
 */
public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase info);
}
