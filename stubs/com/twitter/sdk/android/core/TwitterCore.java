// Stand-in for Twitter's core kit: the instance started through Fabric holds the session manager.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    /**
     * The config is not kept in this stub, unlike Twitter's core kit.
     */
    public TwitterCore(TwitterAuthConfig config) {
    }

    public static TwitterCore getInstance() {
        return Fabric.getKit(TwitterCore.class);
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
