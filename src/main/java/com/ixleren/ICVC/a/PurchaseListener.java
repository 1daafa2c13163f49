/*
 * Forwards a finished purchase: on success it asks HomeActivity to reload commands using the
 * fragment's billing gateway, and on failure it does nothing.
 */
package com.ixleren.ICVC.a;

import com.ixleren.ICVC.core.BillingResult;
import com.ixleren.ICVC.core.Purchase;
import com.ixleren.ICVC.core.PurchaseFinishedListener;

class PurchaseListener implements PurchaseFinishedListener {

    final PurchaseFragment fragment;

    PurchaseListener(PurchaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase info) {
        if (result.isSuccess()) {
            fragment.activity.loadCommands(fragment.iabHelper);
        }
    }
}
