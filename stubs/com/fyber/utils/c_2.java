/* Stand-in for the Fyber SDK text helper (com.fyber.utils.c_2). */
package com.fyber.utils;

public final class c_2 {
    /** Null or empty. */
    public static boolean a(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean b(String text) {
        return !a(text);
    }
}
