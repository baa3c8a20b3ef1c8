package com.galnero.validate;

import android.widget.EditText;

/**
 * Form checks: each returns true when the text passes, else sets an error on the field and
 * returns false.
 */
public class CheckValidity {

    /**
     * Returns true when the text has at least one non-space character.
     */
    public static boolean isBlank(String text, EditText field) {
        if (text.trim().isEmpty()) {
            field.setError("This field is required");
            return false;
        }
        return true;
    }

    /**
     * 10 to 13 digits, with an optional leading '+'.
     */
    public static boolean isvalidphone(String phone, EditText field) {
        // "+919876543210" passes with 12 digits. "98765-43210" fails on the dash.
        if (!phone.trim().matches("\\+?\\d{10,13}")) {
            field.setError("Enter a valid phone number");
            return false;
        }
        return true;
    }
}
