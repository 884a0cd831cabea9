/*
 * Checks phone numbers with a regular expression. ID numbers are checked by form and, when they
 * have 18 characters, by a weighted check character.
 */
package com.bridatec.buyer.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 输入校验: 手机号, 身份证号
 */
public class VerificationWithTips {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** 11位手机号, 以1开头, 第二位为3-9 */
    public static boolean isMobile(Context context, String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    /** 15位身份证号, 或18位身份证号 (末位校验码正确) */
    public static boolean IsIDcard(Context context, String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // 15-digit numbers pass on form alone; no check character is computed for them.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and summed, and sum % 11 picks
        // the expected last character. A sum of 189 leaves 2, so the last character must be 'X',
        // and lowercase is accepted too.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
