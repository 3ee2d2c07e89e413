/*
 * Checks user input against patterns: Android's built-in Patterns for phone numbers and e-mail,
 * and a local regex for usernames. matches() is used throughout, so the whole string must fit the
 * pattern, not just part of it.
 */
package com.garsalio.patogh.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public class InputValidation {
    /**
     * Accepts 4 to 20 ASCII letters or digits: "abc1" passes, while "abc" and "ab_cd" fail.
     */
    private static final Pattern USERNAME_REGEX = Pattern.compile("(^[A-Z0-9a-z]{4,20}$)");
    private static final Pattern PHONE_REGEX =Pattern.compile("(0+[0-9]{10})");


    public static boolean validCellPhone(String number) {
        return Patterns.PHONE.matcher(number).matches();
    }

    public static boolean validMail(String mail) {
        return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    public static boolean validUsername(String username){

        return USERNAME_REGEX.matcher(username).matches();
    }


}
