package com.galnero.Utility;

import java.util.Locale;

public class Utilities {
    /**
     * Rupees to one US dollar.
     */
    private static final double RUPEES_PER_DOLLAR = 70.0;

    /**
     * The rupee price in US dollars, to be appended right after the rupee price, e.g. "500" gives
     * " ($7.14)". A price that is not a number gives "", so nothing is appended.
     */
    public static String getAmountInDoller(String rupees) {
        try {
            // trim lets " 500 " parse. A null price throws a NullPointerException and gives "".
            double dollars = Double.parseDouble(rupees.trim()) / RUPEES_PER_DOLLAR;
            // Locale.US keeps "." as the decimal mark on every device. Rounding is half up to two
            // places, e.g. 6000 / 70 = 85.714… gives "85.71".
            return String.format(Locale.US, " ($%.2f)", dollars);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
