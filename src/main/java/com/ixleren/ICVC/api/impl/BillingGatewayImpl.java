/*
 * Provides one shared billing gateway. getHelper builds a BillingHelper once, using a key
 * assembled from string resources, and keeps it in a static field. queryInventory and purchase
 * then work through whatever helper is passed in. Before purchase starts the purchase flow, it
 * records the requested product in shared preferences.
 */
package com.ixleren.ICVC.api.impl;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.api.BillingGateway;
import com.ixleren.ICVC.core.BillingException;
import com.ixleren.ICVC.core.BillingHelper;
import com.ixleren.ICVC.core.Inventory;
import com.ixleren.ICVC.core.LoadListener;
import com.ixleren.ICVC.core.PurchaseFinishedListener;

import java.util.List;
import java.util.Random;

public class BillingGatewayImpl implements BillingGateway {
    private static BillingGatewayImpl instance = null;
    private static BillingHelper helper = null;
    private LoadListener listener = new PurchaseResultHandler(this);

    private BillingGatewayImpl() {
    }

    /**
     * Created on the first call; each later call returns the same object.
     */
    public static BillingGatewayImpl getInstance() {
        if (instance == null) {
            instance = new BillingGatewayImpl();
        }
        return instance;
    }

    // The key is stored as character codes separated by the binary form of a number.
    private String buildKey(Activity activity) {
        String s = activity.getString(R.string.panch)
                + activity.getString(R.string.tran)
                + activity.getString(R.string.athho)
                + activity.getString(R.string.ekko);
        String binary = Integer.toBinaryString(Integer.parseInt(activity.getString(R.string.ose)));
        // split reads the binary text as a regular expression, but it holds only 0s and 1s, so it
        // matches literally; trailing empty pieces are dropped.
        String[] codes = s.split(binary);

        StringBuilder key = new StringBuilder();
        for (String code : codes) {
            // Each piece must be a decimal integer or parseInt throws; the cast keeps only its low
            // 16 bits as the character.
            key.append((char) Integer.parseInt(code));
        }
        return key.toString();
    }

    @Override
    public BillingHelper getHelper(Activity activity) {
        // The helper is static, so the activity and key from the first call are kept and
        // activities passed later are ignored.
        if (helper == null) {
            helper = new BillingHelper(activity, buildKey(activity));
        }
        return helper;
    }

    @Override
    public Inventory queryInventory(BillingHelper helper, List<String> skus) throws BillingException {
        return helper.queryInventory(true, skus);
    }

    public void purchase(BillingHelper helper, Activity activity, PurchaseFinishedListener listener, String productId) {
        // When the helper is not ready, the method returns without doing anything.
        if (helper.isReady()) {
            // nextInt(50) yields 0 to 49, so the request code runs from 1 to 50.
            int requestCode = new Random().nextInt(50) + 1;
            try {
                helper.reset();
                // The product ID is saved before the flow launches, so it is on record even if
                // launching throws.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putString(activity.getString(R.string.purchase_status), productId)
                        .apply();
                helper.launchPurchaseFlow(activity, productId, requestCode, listener);
            } catch (Exception e2) {
                helper.reset();
            }
        }
    }
}
