// Stand-in for Braintree Drop-in's payment screen. As a payment stand-in it answers "unpaid": it
// finishes with RESULT_CANCELED unless a test's own call to setNonce gave it a nonce, which it then
// returns once (RESULT_OK with a DropInResult). An unusable tokenization key gives RESULT_FIRST_USER
// with the error under EXTRA_ERROR.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class DropInActivity extends Activity {
    public static final String EXTRA_ERROR = "com.braintreepayments.api.dropin.EXTRA_ERROR";
    static final String EXTRA_TOKENIZATION_KEY = "com.braintreepayments.api.dropin.EXTRA_TOKENIZATION_KEY";

    private static String nonce;

    /** For tests: the nonce the next drop-in screen returns (used once); null makes it cancel. */
    public static synchronized void setNonce(String paymentNonce) {
        nonce = paymentNonce;
    }

    private static synchronized String takeNonce() {
        String taken = nonce;
        nonce = null;
        return taken;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            BraintreeFragment.checkTokenizationKey(getIntent().getStringExtra(EXTRA_TOKENIZATION_KEY));
            String paymentNonce = takeNonce();
            if (paymentNonce == null) {
                setResult(RESULT_CANCELED);
            } else {
                DropInResult result = new DropInResult(new PaymentMethodNonce(paymentNonce));
                setResult(RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, result));
            }
        } catch (InvalidArgumentException e) {
            setResult(RESULT_FIRST_USER, new Intent().putExtra(EXTRA_ERROR, e));
        }
        finish();
    }
}
