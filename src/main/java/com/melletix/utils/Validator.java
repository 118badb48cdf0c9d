package com.melletix.utils;

import android.app.Activity;

import com.melletix.R;

/**
 * Form checks. Each one shows its message as a toast and returns false when the value fails.
 */
public class Validator {

    public static boolean checkNullValidation(Activity activity, String value, String message) {
        if (value == null || value.trim().isEmpty()) {
            Utils.showToast(activity, message);
            return false;
        }
        return true;
    }

    /**
     * A password needs at least 6 characters.
     */
    public static boolean checkpasswordValidation(Activity activity, String password, String message) {
        if (password == null || password.length() < 6) {
            Utils.showToast(activity, message);
            return false;
        }
        return true;
    }

    public static boolean checkSpaceValidation(Activity activity, String password, String message) {
        if (password == null || password.contains(" ")) {
            Utils.showToast(activity, message);
            return false;
        }
        return true;
    }

    /**
     * The new password and its repetition must be equal.
     */
    public static boolean checkpassword(Activity activity, String newPassword, String confirmPassword) {
        if (newPassword == null || !newPassword.equals(confirmPassword)) {
            Utils.showToast(activity, activity.getResources().getString(R.string.account_passwordNotMatch));
            return false;
        }
        return true;
    }

    /**
     * The typed OTP is compared as a number with the one the server sent, so "0421" matches 421.
     */
    public static boolean checkOtp(Activity activity, String typedOtp, int otp, String message) {
        try {
            if (Integer.parseInt(typedOtp.trim()) == otp) {
                return true;
            }
        } catch (NumberFormatException e) {
        }
        Utils.showToast(activity, message);
        return false;
    }
}
