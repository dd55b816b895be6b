// Stand-in for Google Analytics' ProductAction: an e-commerce action (e.g. "purchase") with its
// transaction id and revenue, added to a hit by HitBuilder.setProductAction.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    public ProductAction setTransactionId(String transactionId) {
        fields.put("&ti", transactionId);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        fields.put("&tr", Double.toString(revenue));
        return this;
    }

    /** The hit parameters of this action. */
    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
