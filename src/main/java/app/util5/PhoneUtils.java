package app.util5;

public class PhoneUtils {


    /**
     * 根据传入的国家代码，返回对应的值
     *
     * @param countryCode 当前国家代码，如 "+66"
     * @param oneValue    若不为 "+66" 或 "66"，则返回 oneValue
     * @param twoValue    若为 "+66" 或 "66"，则返回 twoValue
     * @return 对应的值
     */
    public static String pickByCountryCode(String countryCode, String oneValue, String twoValue) {
        // A null countryCode matches neither literal and yields oneValue.
        return ("+66".equalsIgnoreCase(countryCode) || "66".equalsIgnoreCase(countryCode))
                ? twoValue
                : oneValue;
    }

    /**
     * 对手机号进行中间加密展示
     *
     * @param phone 完整手机号
     * @return 中间加密后的手机号，如 "135****1234"
     */
    public static String maskMiddle(String phone) {
        // Null input throws here; four characters or fewer come back unchanged.
        int length = phone.length();
        if (length > 4) {
            // This is the count of characters kept, not hidden: exactly four middle characters are
            // always replaced. "13512341234" has 11 characters, so 7 kept, head 3, tail 4, giving
            // "135****1234".
            int maskLength = length - 4;

            int head;
            int tail;
            if (maskLength % 2 == 0) {
                head = maskLength / 2;
                tail = head;
            } else {
                head = maskLength / 2;
                // An odd kept count gives the extra character to the tail.
                tail = head + 1;
            }
            phone = phone.substring(0, head) + "****" + phone.substring(length - tail);
        }
        return phone;
    }

}
