/* Stand-in for the Fyber SDK ad format (com.fyber.ads.b_2): an offer intent carries its format. */
package com.fyber.ads;

import android.content.Intent;

public enum b_2 {
    REWARDED_VIDEO, INTERSTITIAL, BANNER, OFFER_WALL;

    private static final String FORMAT = "com.fyber.ads.FORMAT";

    /** An offer intent of this format, as the SDK hands it to a listener. */
    public Intent offer() {
        return new Intent("com.fyber.ads.SHOW_OFFER").putExtra(FORMAT, name());
    }

    public static b_2 a(Intent intent) {
        String format = intent.getStringExtra(FORMAT);
        return format == null ? null : valueOf(format);
    }
}
