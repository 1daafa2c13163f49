package com.ixleren.ICVC.core;

/**
 * Told when billing setup has finished, successfully or not.
 */
public interface LoadListener {
    void onSetupFinished(BillingResult result);
}
