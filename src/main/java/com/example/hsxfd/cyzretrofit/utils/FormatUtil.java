/*
 * Validates form input by a type code. isDataFormatValid sends each of the four Format_ constants
 * to its own private check and returns false for any other code. Only the account check tests for
 * empty input first; the other checks call methods on the string directly, so null input throws.
 */
package com.example.hsxfd.cyzretrofit.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class FormatUtil {
    public final static int Format_ACCOUNT = 0;
    public final static int Format_PWD = 1;
    public final static int Format_NAME = 2;
    public final static int Format_CODE = 3;

    /**
     * @return 验证是否错误,验证通过为true
     */
    public static boolean isDataFormatValid(int formatType, String date) {
        switch (formatType) {
            case Format_ACCOUNT:
                return isAccountValid(date);
            case Format_PWD:
                return isPasswordValid(date);
            case Format_NAME:
                return isNameValid(date);
            case Format_CODE:
                return isVerificationCodeValid(date);
            default:
                return false;
        }
    }

    private static boolean isVerificationCodeValid(String data) {
        // Only the length is checked, so "abcd" passes as well as "1234".
        return data.length() == 4;
    }

    private static boolean isNameValid(String date) {
        // Any string of two or more characters passes.
        return date.length() > 1;
    }

    //验证手机号是否合法
    private static boolean isAccountValid(String account) {
        String telRegex = "[1][23456789]\\d{9}";// "[1]"代表第1位为数字1，"[23456789]"代表第二位可以为2到9，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // String.matches must cover the whole input, so only exactly 11 digits pass, with no
        // spaces or prefix.
        if (TextUtils.isEmpty(account))
            return false;
        else
            return account.matches(telRegex);
    }

    //验证密码是否合法
    private static boolean isPasswordValid(String password) {
        // The lookaheads reject all-digit and all-letter input: "abc123" passes, "123456" and
        // "abcdef" fail, as does anything shorter than 6 or longer than 16.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return Pattern.matches(regex, password);
    }

}
