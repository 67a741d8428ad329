// Stand-in for the cmgame mini-game SDK's ID-card check: an 18-character mainland resident ID
// (17 digits and a check character), a real birth date not in the future, and the ISO 7064
// MOD 11-2 check character; isAdult tells whether the holder is 18 or older today.
package com.cmcm.cmgame.utils;

import java.util.Calendar;

public class IdCardValidator {
    public static final int OK = 0;
    public static final int ERROR_EMPTY = 1;
    public static final int ERROR_FORMAT = 2;
    public static final int ERROR_BIRTH_DATE = 3;
    public static final int ERROR_CHECK_CODE = 4;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private final int errorCode;

    public IdCardValidator(String idCard) {
        errorCode = check(idCard);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        switch (errorCode) {
            case OK:
                return "";
            case ERROR_EMPTY:
                return "身份证号不能为空";
            case ERROR_BIRTH_DATE:
                return "身份证号出生日期错误";
            case ERROR_CHECK_CODE:
                return "身份证号校验码错误";
            default:
                return "身份证号格式错误";
        }
    }

    public static boolean isValid(String idCard) {
        return check(idCard) == OK;
    }

    public static boolean isAdult(String idCard) {
        Calendar birth = birthDate(idCard.trim());
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        return !birth.after(adult);
    }

    private static Calendar birthDate(String id) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setLenient(false);
        c.set(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)) - 1,
                Integer.parseInt(id.substring(12, 14)));
        c.getTimeInMillis();
        return c;
    }

    private static int check(String idCard) {
        if (idCard == null || idCard.trim().isEmpty()) {
            return ERROR_EMPTY;
        }
        String id = idCard.trim().toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            return ERROR_FORMAT;
        }
        try {
            if (birthDate(id).after(Calendar.getInstance())) {
                return ERROR_BIRTH_DATE;
            }
        } catch (IllegalArgumentException e) {
            return ERROR_BIRTH_DATE;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17) ? OK : ERROR_CHECK_CODE;
    }
}
