// Stand-in for Braintree's InvalidArgumentException: an authorization that is not usable.
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
