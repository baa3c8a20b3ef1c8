/*
 * Thin wrappers for a debug log line and a short toast.
 */
package com.galnero.Utility;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void makeToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
