/*
 * Stand-in for the Google Play in-app billing helper (IabHelper): no store is reachable here.
 * It answers as for a player who has paid nothing: setup succeeds, the inventory holds no purchase
 * and every purchase flow ends in failure. Only a test's own call to addPurchaseForTest puts a
 * purchase in the inventory. Callbacks are posted to the main thread, as the real helper answers
 * asynchronously.
 */
package com.dalrenex.cardwar.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabException extends Exception {
        public IabException(String message) {
            super(message);
        }
    }

    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    /**
     * The activity and public key are ignored in this stub, so no purchase signature is ever
     * verified, unlike the helper, which checks each purchase against the key.
     */
    public IabHelper(Activity activity, String base64PublicKey) {
    }

    /** Test hook: the inventory of every helper holds this purchase from now on. */
    public static void addPurchaseForTest(Purchase purchase) {
        ownedPurchases.add(purchase);
    }

    public static void clearPurchasesForTest() {
        ownedPurchases.clear();
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(() -> listener.onIabSetupFinished(new IabResult(true)));
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabException {
        if (disposed) throw new IabException("Helper disposed");
        final Inventory inventory = new Inventory(ownedPurchases);
        post(() -> listener.onQueryInventoryFinished(new IabResult(true), inventory));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final PurchaseListener listener, String payload) throws IabException {
        if (disposed) throw new IabException("Helper disposed");
        // No store screen opens here, and the sku, request code and payload are ignored; the
        // helper starts the Play purchase flow instead.
        post(() -> listener.onIabPurchaseFinished(new IabResult(false), null));
    }

    /** No purchase screen is ever started here, so no activity result belongs to the helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void post(Runnable callback) {
        handler.post(() -> {
            if (!disposed) callback.run();
        });
    }
}
