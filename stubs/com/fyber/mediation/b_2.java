/*
 * Stand-in for the Fyber SDK's mediation adapter base (com.fyber.mediation.b_2): the host starts an
 * adapter with its extras and reaches its ads through c(), d() and e().
 */
package com.fyber.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class b_2 {
    /** The adapter's name. */
    public abstract String a();

    /** The adapter's version. */
    public abstract String b();

    /** Starts the adapter; false when it cannot start. */
    public abstract boolean a(Activity activity, Map<String, Object> extras);

    public abstract com.fyber.ads.videos.a.a_2 c();

    public abstract com.fyber.ads.interstitials.c.a_2 d();

    public abstract com.fyber.ads.banners.b.b_2<?> e();

    /** The extra under key when it has the given type, else null. */
    public static <T> T a(Map<String, Object> extras, String key, Class<T> type) {
        return a(extras, key, null, type);
    }

    public static <T> T a(Map<String, Object> extras, String key, T fallback, Class<T> type) {
        Object value = extras == null ? null : extras.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    /** A handler on the main thread, for an adapter's ads to run their work on. */
    protected Handler f() {
        return new Handler(Looper.getMainLooper());
    }
}
