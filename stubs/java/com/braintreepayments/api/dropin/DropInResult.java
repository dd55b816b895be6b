// Stand-in for Braintree Drop-in's DropInResult: the payment method nonce chosen on the drop-in
// screen, returned under EXTRA_DROP_IN_RESULT.
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * Parcels only the nonce string; the Drop-in class also carries the payment method type and device
 * data.
 */
public class DropInResult implements Parcelable {
    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    private final PaymentMethodNonce paymentMethodNonce;

    DropInResult(PaymentMethodNonce paymentMethodNonce) {
        this.paymentMethodNonce = paymentMethodNonce;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodNonce.getNonce());
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel source) {
            return new DropInResult(new PaymentMethodNonce(source.readString()));
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
