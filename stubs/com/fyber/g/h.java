/*
 * Stand-in for the Fyber SDK rewarded-video request (com.fyber.g.h): it answers its listener on the
 * main looper with a rewarded-video offer, or with an error while the SDK has no app id.
 */
package com.fyber.g;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.b_2;

public class h {
    private final e_2 listener;

    private h(e_2 listener) {
        this.listener = listener;
    }

    public static h a(e_2 listener) {
        return new h(listener);
    }

    /** The flag is taken and not used here. */
    public h a(boolean flag) {
        return this;
    }

    public void a(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (com.fyber.a_2.appId == null) {
                    listener.a(new f("SDK not started with an app id"));
                } else {
                    listener.a(b_2.REWARDED_VIDEO.offer());
                }
            }
        });
    }
}
