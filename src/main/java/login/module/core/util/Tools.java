package login.module.core.util;

/**
 * Input helpers of the login screen.
 */
public class Tools {

    /** Digits only: spaces, dashes and a leading +86 / 86 are dropped. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9+]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits.replace("+", "");
    }

    /** An SMS code: 4 to 8 digits. */
    public static boolean isVerifyCode(String code) {
        return code != null && code.matches("\\d{4,8}");
    }
}
