// Stand-in for the carrier's in-app billing helper: no store is reachable here, so every purchase ends unpaid.
package com.android.billingclient.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private Intent fillInIntent;
    private Purchase purchase;

    public IabHelper(Context context) {
    }

    public void setFillInIntent(Intent intent) {
        fillInIntent = intent;
    }

    /**
     * Answers at once, with no store screen: unpaid, unless a test's own call has set a purchase.
     */
    public void launchSubscriptionPurchaseFlow(Fragment fragment, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (purchase == null)
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "not paid"), null);
        else
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"), purchase);
    }

    /**
     * No store screen is ever started, so no activity result is billing's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * For tests only: the purchase the next flow reports.
     */
    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
