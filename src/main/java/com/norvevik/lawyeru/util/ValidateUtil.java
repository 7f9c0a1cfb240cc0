/*
 * Checks that a string is an eleven-digit number matching the PHONE pattern; null gives false
 * rather than an exception.
 */
package com.norvevik.lawyeru.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class ValidateUtil {

    /** 11 位大陆手机号，1 开头、第二位 3-9 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String number) {
        return number != null && PHONE.matcher(number).matches();
    }
}
