// Stand-in for Braintree's BraintreeFragment. newInstance only checks that the authorization has
// the form of a tokenization key (environment_random_merchantId); nothing is charged or contacted.
package com.braintreepayments.api;

import android.app.Activity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;

import java.util.regex.Pattern;

public final class BraintreeFragment {
    private static final Pattern TOKENIZATION_KEY =
            Pattern.compile("(development|sandbox|production)_[a-zA-Z0-9]+_[a-zA-Z0-9_]+");

    private BraintreeFragment() {
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        checkTokenizationKey(authorization);
        return new BraintreeFragment();
    }

    /** Throws InvalidArgumentException unless the key has a tokenization key's form. */
    public static void checkTokenizationKey(String key) throws InvalidArgumentException {
        // A client token fails this check, though the Braintree SDK accepts one.
        if (key == null || !TOKENIZATION_KEY.matcher(key).matches()) {
            throw new InvalidArgumentException("Tokenization Key or client token was invalid.");
        }
    }
}
