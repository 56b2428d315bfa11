/* Stand-in for the in-app billing helper's result type (see IabHelper). */
package com.dalrenex.cardwar.billing;

public class IabResult {
    private final boolean success;

    /**
     * The helper's result also carries a response code and a message; this stub keeps only
     * success.
     */
    public IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
