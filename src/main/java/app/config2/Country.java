package app.config2;

/**
 * The regions the app serves. Each region is one partner of the backend: parintId is the partner id
 * the server knows it by, authName the name the region config and the login send, countryCode its
 * ISO code, currency and monetary symbols the way prices are shown there.
 */
public enum Country {
    AnywheelApp(1, "anywheel", "SG", "SGD", "S$"),
    AtaYun(2, "atayun", "CN", "CNY", "¥"),
    Thailand(3, "thailand", "TH", "THB", "฿"),
    Vietnam(4, "vietnam", "VN", "VND", "₫"),
    Malaysia(5, "malaysia", "MY", "MYR", "RM");

    private final int parintId;
    private final String authName;
    private final String countryCode;
    private final String currency;
    private final String monetarySymbols;

    Country(int parintId, String authName, String countryCode, String currency, String monetarySymbols) {
        this.parintId = parintId;
        this.authName = authName;
        this.countryCode = countryCode;
        this.currency = currency;
        this.monetarySymbols = monetarySymbols;
    }

    public int getParintId() {
        return parintId;
    }

    public String getAuthName() {
        return authName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMonetarySymbols() {
        return monetarySymbols;
    }

    /** The region of a partner id; an unknown id throws IllegalArgumentException. */
    public static Country fromPartnerId(int partnerId) {
        for (Country c : values()) {
            if (c.parintId == partnerId) return c;
        }
        throw new IllegalArgumentException("unknown partnerId " + partnerId);
    }

    /** The region of an auth name; an unknown name throws IllegalArgumentException. */
    public static Country fromAuthName(String authName) {
        for (Country c : values()) {
            if (c.authName.equals(authName)) return c;
        }
        throw new IllegalArgumentException("unknown authName " + authName);
    }

    public static Country findByAuthName(String authName) {
        return fromAuthName(authName);
    }
}
