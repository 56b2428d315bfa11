/* Stand-in for the in-app billing helper's inventory (see IabHelper): the purchases owned. */
package com.dalrenex.cardwar.billing;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    private final List<Purchase> purchases;

    Inventory(List<Purchase> purchases) {
        this.purchases = new ArrayList<>(purchases);
    }

    public Purchase getPurchase(String sku) {
        for (Purchase purchase : purchases)
            if (purchase.getSku().equals(sku)) return purchase;
        return null;
    }
}
