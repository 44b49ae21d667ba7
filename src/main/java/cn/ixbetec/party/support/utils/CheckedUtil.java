package cn.ixbetec.party.support.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class CheckedUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland China mobile number: 11 digits, starting 13 to 19.
     */
    public static boolean isMobileNum(String phone) {
        // The empty check comes first, so a null phone returns false instead of throwing.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
