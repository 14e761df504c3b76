package util;

/**
 * Names the card scheme of a card number from its leading digits (the issuer identification
 * number). Spaces and other non-digits in the input are ignored; a number that matches no scheme
 * gives the name "default".
 */
public final class BankLookup {

    private BankLookup() {
    }

    public static BankInfo lookup(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        int two = prefix(digits, 2);
        int four = prefix(digits, 4);
        String name;
        if (digits.startsWith("4")) {
            name = "visa";
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            name = "mastercard";
        } else if (two == 34 || two == 37) {
            name = "amex";
        } else if (four >= 3528 && four <= 3589) {
            name = "jcb";
        } else if (digits.startsWith("6011") || two == 65) {
            name = "discover";
        } else if (two == 62) {
            name = "unionpay";
        } else if (two == 36 || (four >= 3000 && four <= 3059)) {
            name = "diners";
        } else {
            name = "default";
        }
        return new BankInfo(name);
    }

    private static int prefix(String digits, int length) {
        return digits.length() < length ? -1 : Integer.parseInt(digits.substring(0, length));
    }

    public static final class BankInfo {
        public final String name;

        public BankInfo(String name) {
            this.name = name;
        }
    }
}
