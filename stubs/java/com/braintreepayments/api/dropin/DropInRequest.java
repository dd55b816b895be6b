// Stand-in for Braintree Drop-in's DropInRequest: the tokenization key and the intent that opens
// the drop-in payment screen stand-in (DropInActivity).
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {
    private String tokenizationKey;

    public DropInRequest tokenizationKey(String tokenizationKey) {
        this.tokenizationKey = tokenizationKey;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class)
                .putExtra(DropInActivity.EXTRA_TOKENIZATION_KEY, tokenizationKey);
    }
}
