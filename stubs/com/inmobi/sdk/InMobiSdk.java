/* Stand-in for the InMobi SDK entry (com.inmobi.sdk.InMobiSdk): init keeps the account id. */
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    /** The account the SDK was initialised with; null before init. */
    public static String accountId;

    public static String getVersion() {
        return "6.0.0";
    }

    /**
     * The level is ignored here, unlike InMobi's SDK.
     */
    public static void setLogLevel(LogLevel level) {
    }

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }
}
