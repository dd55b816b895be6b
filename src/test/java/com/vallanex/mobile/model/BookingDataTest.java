/*
 * Checks BookingData validation. setUp builds a booking with a Visa card that passes every check,
 * and each test then breaks one field at a time.
 */
package com.vallanex.mobile.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookingDataTest {
    private BookingData data;

    @Before
    public void setUp() {
        data = new BookingData(1);
        data.firstName = "Anna";
        data.lastName = "Rossi";
        data.email = "anna@example.com";
        data.creditCardNeeded = true;
        data.idCreditCardType = BookingData.CREDIT_CARD_VISA;
        data.creditCardNumber = "4111111111111111";
        data.creditCardHolderName = "Anna Rossi";
        // January of next year by the current clock, so the expiry stays in the future whenever
        // the test runs.
        data.creditCardExpireYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        data.creditCardExpireMonth = 1;
    }

    @Test
    public void cardNumberNeedsLuhnAndTheTypePrefixAndLength() {
        assertTrue(data.isCreditCardNumberValid());
        // Only the last digit changes. Doubling every second digit from the right,
        // 4111111111111111 sums to 30, a multiple of ten, while this number sums to 31.
        data.creditCardNumber = "4111111111111112";
        assertFalse("Luhn", data.isCreditCardNumberValid());
        data.creditCardNumber = "4111-1111";
        assertFalse("not digits", data.isCreditCardNumberValid());
        data.creditCardNumber = "4111111111111111";
        // A Luhn-valid Visa number is refused as Mastercard, so the number must also suit the
        // chosen type.
        data.idCreditCardType = BookingData.CREDIT_CARD_MASTERCARD;
        assertFalse("visa number as mastercard", data.isCreditCardNumberValid());
        data.creditCardNumber = "5555555555554444";
        assertTrue(data.isCreditCardNumberValid());
        data.idCreditCardType = BookingData.CREDIT_CARD_AMEX;
        data.creditCardNumber = "378282246310005";
        assertTrue(data.isCreditCardNumberValid());
    }

    @Test
    public void expiryHolderAndCardAsAWhole() {
        assertTrue(data.isCreditCardValid());
        Calendar now = Calendar.getInstance();
        data.creditCardExpireYear = now.get(Calendar.YEAR) - 1;
        assertFalse(data.isCreditCardExpireValid());
        data.creditCardExpireYear = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based while the expiry month is one-based: in June it is 5, read
        // as May, which has already passed.
        data.creditCardExpireMonth = now.get(Calendar.MONTH);
        assertFalse("the current month is past (zero-based month)", data.isCreditCardExpireValid());
        data.creditCardExpireMonth = null;
        assertFalse(data.isCreditCardValid());
        data.creditCardExpireYear = now.get(Calendar.YEAR) + 1;
        data.creditCardExpireMonth = 1;
        data.creditCardHolderName = "";
        assertFalse(data.isCreditCardHolderValid());
        assertFalse(data.isCreditCardValid());
        // With no card needed the card checks are skipped, though the holder name is still empty.
        data.creditCardNeeded = false;
        assertTrue("no card needed", data.isCreditCardValid());
    }

    @Test
    public void emailPhoneAndPartnerCodes() {
        assertTrue(data.isValid());
        data.email = "anna@example";
        assertFalse(data.isEmailValid());
        data.email = "anna@example.com";
        // An on-request booking also needs a phone number.
        data.onRequest = true;
        assertFalse("on request needs a phone", data.isValid());
        data.phoneNumber = "+39 06 123456";
        assertTrue(data.isValid());
        // Setting both partner codes is refused.
        data.trenitaliaCode = "T1";
        data.alitaliaCode = "A1";
        assertFalse("only one partner code", data.isPartnerCodeValid());
    }
}
