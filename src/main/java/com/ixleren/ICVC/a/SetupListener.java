/*
 * Continues a deferred topic purchase: once billing setup succeeds, it makes the same purchase
 * call as PurchaseFragment.onClick for the fragment's topic, and a failed setup does nothing.
 */
package com.ixleren.ICVC.a;

import com.ixleren.ICVC.core.BillingResult;
import com.ixleren.ICVC.core.LoadListener;
import com.ixleren.ICVC.model.CategoryItem;

class SetupListener implements LoadListener {

    final PurchaseFragment fragment;

    SetupListener(PurchaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            fragment.iabHelper.purchase(fragment.setupHelper, fragment.activity, fragment.purchaseListener,
                    ((CategoryItem) fragment.app.getTopics().get(fragment.topicPosition)).getDescription());
        }
    }
}
