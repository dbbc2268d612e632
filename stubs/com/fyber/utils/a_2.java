/* Stand-in for the Fyber SDK log (com.fyber.utils.a_2): writes to the Android log while enabled. */
package com.fyber.utils;

import android.util.Log;

public final class a_2 {
    private static boolean enabled = true;

    public static void a(boolean enabled) {
        a_2.enabled = enabled;
    }

    public static void a(String tag, String message) {
        print(Log.DEBUG, tag, message);
    }

    public static void c(String tag, String message) {
        print(Log.INFO, tag, message);
    }

    public static void d(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    private static void print(int level, String tag, String message) {
        if (enabled) {
            Log.println(level, tag, message);
        }
    }
}
