/*
 * Interface for getting a billing helper for an activity and querying that helper's inventory for
 * a list of product SKUs.
 */
package com.ixleren.ICVC.api;

import android.app.Activity;

import com.ixleren.ICVC.core.BillingException;
import com.ixleren.ICVC.core.BillingHelper;
import com.ixleren.ICVC.core.Inventory;

import java.util.List;

public interface BillingGateway {
    BillingHelper getHelper(Activity activity);
    Inventory queryInventory(BillingHelper helper, List<String> skus) throws BillingException;
}
