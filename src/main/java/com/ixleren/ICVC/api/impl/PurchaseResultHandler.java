/*
 * Receives the billing setup result on behalf of a BillingGatewayImpl; its callback tests for
 * success and failure but acts on neither.
 */
package com.ixleren.ICVC.api.impl;

import com.ixleren.ICVC.core.BillingResult;
import com.ixleren.ICVC.core.LoadListener;

class PurchaseResultHandler implements LoadListener {
    final BillingGatewayImpl gateway;

    PurchaseResultHandler(BillingGatewayImpl gateway) {
        this.gateway = gateway;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
        }
        if (result.isFailure()) {
        }

    }
}
