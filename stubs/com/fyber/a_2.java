/* Stand-in for the Fyber SDK start builder (com.fyber.a_2): starting records the app id and token. */
package com.fyber;

import android.app.Activity;

public class a_2 {
    /** The SDK version text, which mediation adapters report. */
    public static final String a = "8.0.0";
    /** What the SDK was last started with; null until started. */
    public static String appId, secretToken;
    private final String id;
    private String token;

    private a_2(String appId) {
        id = appId;
    }

    public static a_2 a(String appId, Activity activity) {
        return new a_2(appId);
    }

    public a_2 b(String secretToken) {
        token = secretToken;
        return this;
    }

    public void b() {
        appId = id;
        secretToken = token;
    }
}
