// Stand-in for the Facebook SDK's entry point: it keeps the context it is initialised with.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context context;

    public static void sdkInitialize(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Null before sdkInitialize here; the Facebook SDK throws instead.
     */
    public static Context getApplicationContext() {
        return context;
    }
}
