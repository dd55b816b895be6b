/*
 * Collects the guest, payment and card details of a booking, which Gson writes as a request body.
 * The constructor fills the contact fields from the logged-in account, then fills any that are
 * still blank from AppSettings, and sets the payment method to PAY_AT_HOTEL. The remaining fields
 * are public and are set directly after construction. isValid() chains the per-field checks, and
 * the card checks apply only when creditCardNeeded is set. setDeviceIdentifier() is a separate
 * step that copies the client user id from AppSettings.
 */
package com.vallanex.mobile.model;

import com.vallanex.mobile.DBHApplication;
import com.vallanex.mobile.support.AppSettings;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.regex.Pattern;

public class BookingData {
    public static final int CREDIT_CARD_VISA = 1;
    public static final int CREDIT_CARD_AMEX = 2;
    public static final int CREDIT_CARD_MASTERCARD = 3;
    public static final int CREDIT_CARD_DINERS = 4;

    public static int PAY_AT_HOTEL = 1;
    public static int PAY_PREPAY = 2;

    @SerializedName("sourceSystem")
    private String sourceSystem = "AA";
    @SerializedName("versionCode")
    private String versionCode = Integer.toString(121);
    @SerializedName("idShoppingCart")
    private final int idShoppingCart;
    @SerializedName("idClientUser")
    private Integer idClientUser;

    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    @SerializedName("message")
    public String message;
    @SerializedName("allowNewsletters")
    public Boolean allowNewsletters;
    @SerializedName("allowRating")
    public Boolean allowRating;
    @SerializedName("discountCode")
    public String discountCode;
    @SerializedName("creditCardNeeded")
    public boolean creditCardNeeded;
    @SerializedName("onRequest")
    public boolean onRequest;
    @SerializedName("termsAndConditionsAccepted")
    public boolean termsAndConditionsAccepted;
    @SerializedName("idPaymentMethod")
    public int idPaymentMethod;
    @SerializedName("estimatedArrivalTime")
    public String estimatedArrivalTime;
    @SerializedName("trenitaliaCode")
    public String trenitaliaCode;
    @SerializedName("alitaliaCode")
    public String alitaliaCode;
    @SerializedName("confirmEmail")
    public String confirmEmail;
    @SerializedName("braintreePaymentMethodNonce")
    public String braintreePaymentMethodNonce;
    @SerializedName("idCreditCardType")
    public Integer idCreditCardType;
    @SerializedName("creditCardNumber")
    public String creditCardNumber;
    @SerializedName("creditCardHolderName")
    public String creditCardHolderName;
    @SerializedName("creditCardExpireYear")
    public Integer creditCardExpireYear;
    @SerializedName("creditCardExpireMonth")
    public Integer creditCardExpireMonth;

    public BookingData(int idShoppingCart) {
        this.idShoppingCart = idShoppingCart;
        idClientUser = null;

        if (DBHApplication.getSession().isLoggedIn()) {
            final UserAccount account = DBHApplication.getSession().getAccountInfo().user();
            if (account != null) {
                firstName = account.firstName();
                lastName = account.lastName();
                email = account.userName();
                phoneNumber = account.phoneNumber();
            }
        }

        // Each null or empty field falls back to its stored AppSettings value, so a logged-out
        // user, or an account with missing data, still gets filled-in values.
        if (firstName == null || firstName.isEmpty())
            firstName = AppSettings.getFirstname();
        if (lastName == null || lastName.isEmpty())
            lastName = AppSettings.getLastname();
        if (email == null || email.isEmpty()) {
            email = AppSettings.getEmail();
            // Email tries the stored email first and then the stored username.
            if (email == null || email.isEmpty())
                email = AppSettings.getUsername();
        }
        if (phoneNumber == null || phoneNumber.isEmpty())
            phoneNumber = AppSettings.getPhone();

        idPaymentMethod = PAY_AT_HOTEL;
    }

    /**
     * Reads the hour from the first two characters, e.g. "09:30" gives 9; null or non-numeric
     * characters give 12. Only NumberFormatException is caught, so a set value needs at least two
     * characters.
     */
    public int getArrivalTimeHour() {
        if (estimatedArrivalTime != null) {
            try {
                return Integer.parseInt(estimatedArrivalTime.substring(0, 2));
            } catch (NumberFormatException e) {
                return 12;
            }
        }
        else
            return 12;
    }

    /**
     * Reads the minutes from characters 3 and 4, e.g. "09:30" gives 30; null or non-numeric
     * characters give 0. A set value needs at least five characters.
     */
    public int getArrivalTimeMinute() {
        if (estimatedArrivalTime != null) {
            try {
                return Integer.parseInt(estimatedArrivalTime.substring(3, 5));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        else
            return 0;
    }

    /**
     * Rejects a past year. Within the current year it rejects any month not above Calendar.MONTH,
     * which is zero-based: in March it is 2, so month 2 fails and month 3 passes. A missing year
     * or month also fails.
     */
    public boolean isCreditCardExpireValid() {
        if (creditCardExpireYear != null && creditCardExpireMonth != null) {
            final Calendar now = Calendar.getInstance();
            if (creditCardExpireYear < now.get(Calendar.YEAR))
                return false;
            if (creditCardExpireYear == now.get(Calendar.YEAR) && creditCardExpireMonth <= now.get(Calendar.MONTH))
                return false;
            return true;
        }
        else
            return false;
    }

    public boolean isCreditCardHolderValid() {
        return (creditCardHolderName != null && !creditCardHolderName.isEmpty());
    }

    public boolean isCreditCardNumberValid() {
        if (creditCardNumber == null || creditCardNumber.isEmpty())
            return false;

        // For a doubled digit, digit plus luhnFactor[digit] equals the digit sum of twice the
        // digit, e.g. 7 + (-2) = 5 = 1 + 4 for 14.
        int luhnFactor[] = { 0, 1, 2, 3, 4, -4, -3, -2, -1, 0 };
        char[] digits = creditCardNumber.toCharArray();
        int sum = 0;
        int digit;
        // Any non-digit, including a space, returns false. (i - digits.length) % 2 is zero on
        // every second position from the right, starting with the second to last. For "18", the 8
        // adds 8, the 1 adds 1 + 1, and the sum of 10 passes.
        for (int i = digits.length - 1; i > -1; i--) {
            digit = digits[i] - '0';
            if (digit < 0 || digit > 9)
                return false;
            sum += digit;
            if ((i - digits.length) % 2 == 0)
                sum += luhnFactor[digit];
        }
        if (sum % 10 != 0)
            return false;

        // After the checksum, the number must also match the prefix and length of the chosen type,
        // e.g. a Visa starts with 4 and has 13 or 16 digits. Any other type id falls through to
        // false.
        if (idCreditCardType == CREDIT_CARD_VISA && Pattern.matches("^(4).*", creditCardNumber)
                 && (creditCardNumber.length() == 13 || creditCardNumber.length() == 16))
            return true;
        if (idCreditCardType == CREDIT_CARD_MASTERCARD && Pattern.matches("^((51)|(52)|(53)|(54)|(55)).*", creditCardNumber)
                && creditCardNumber.length() == 16)
            return true;
        if (idCreditCardType == CREDIT_CARD_AMEX && Pattern.matches("^((34)|(37)).*", creditCardNumber)
                && creditCardNumber.length() == 15)
            return true;
        if (idCreditCardType == CREDIT_CARD_DINERS && Pattern.matches("^((300)|(301)|(302)|(303)|(304)|(305)|(36)|(38)).*", creditCardNumber)
                && creditCardNumber.length() == 14)
            return true;

        return false;
    }

    public boolean isCreditCardTypeValid() {
        return (idCreditCardType != null && idCreditCardType >= CREDIT_CARD_VISA && idCreditCardType <= CREDIT_CARD_DINERS);
    }

    public boolean isCreditCardValid() {
        if (!creditCardNeeded)
            return true;

        // The type is checked first because isCreditCardNumberValid unboxes idCreditCardType, and
        // this check has just shown it is not null.
        if (!isCreditCardTypeValid())
            return false;
        if (!isCreditCardNumberValid())
            return false;
        if (!isCreditCardExpireValid())
            return false;
        if (!isCreditCardHolderValid())
            return false;

        return true;
    }

    public boolean isEmailValid() {
        return (email != null && !email.isEmpty() && Pattern.matches("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9._-]+\\.[A-Za-z]{2,4}$", email));
    }

    public boolean isFirstNameValid() {
        return firstName != null && !firstName.isEmpty();
    }

    public boolean isLastNameValid() {
        return lastName != null && !lastName.isEmpty();
    }

    /**
     * At most one partner code may be set: a non-empty trenitaliaCode is valid only when
     * alitaliaCode is null or empty.
     */
    public boolean isPartnerCodeValid() {
        if (trenitaliaCode != null && !trenitaliaCode.isEmpty())
            return (alitaliaCode == null || alitaliaCode.isEmpty());
        else
            return true;
    }

    /**
     * A phone number is required only for on-request bookings.
     */
    public boolean isPhoneNumberValid() {
        if (onRequest)
            return phoneNumber != null && !phoneNumber.isEmpty();
        else
            return true;
    }

    /**
     * Stops at the first failing check. The card checks come last and pass at once when no card is
     * needed.
     */
    public boolean isValid() {
        return isFirstNameValid() && isLastNameValid() && isEmailValid() && isPhoneNumberValid() && isPartnerCodeValid()
                && isCreditCardValid();
    }

    public void setDeviceIdentifier() {
        this.idClientUser = AppSettings.getClientUserId();

    }
}
