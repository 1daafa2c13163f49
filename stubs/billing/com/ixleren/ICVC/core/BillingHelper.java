/*
 * STAND-IN for the app store's in-app billing service, which is not part of this project and
 * cannot be had here. It is not a billing implementation: setup always succeeds, every sku asked
 * for gets a product listing, nothing is ever owned, and a purchase flow always ends unpaid.
 * Only a test's own call to setPurchased records a purchase. The key is taken and not checked.
 */
package com.ixleren.ICVC.core;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper {
    private static final Set<String> purchased = new HashSet<String>();
    private boolean setupDone = false;

    public BillingHelper(Context context, String key) {
    }

    /**
     * For tests only: records (or forgets) a purchase of the sku.
     */
    public static void setPurchased(String sku, boolean owned) {
        if (owned) {
            purchased.add(sku);
        } else {
            purchased.remove(sku);
        }
    }

    public void startSetup(LoadListener listener) {
        setupDone = true;
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public boolean isReady() {
        return setupDone;
    }

    public void reset() {
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> skus) throws BillingException {
        if (!setupDone) {
            throw new BillingException(6, "Billing is not set up.");
        }
        Inventory inventory = new Inventory();
        for (String sku : skus) {
            inventory.addProduct(sku, new ProductInfo(sku + " commands", "All commands of the topic " + sku + "."));
            if (purchased.contains(sku)) {
                inventory.addPurchase(new Purchase(sku));
            }
        }
        return inventory;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener) {
        listener.onPurchaseFinished(new BillingResult(1, "Not paid: the billing stand-in sells nothing."), null);
    }
}
