package com.galnero.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Helper {
    /**
     * Every caller shares this file. Renaming it loses the stored "userid" and "userName".
     */
    private static final String PREF_NAME = "galnero";

    /**
     * The app's preferences, where the signed-in user's "userid" and "userName" are kept.
     */
    public static SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
