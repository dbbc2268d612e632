// Stand-in for the Facebook SDK's access token: a successful login sets the current one.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only a static field is set here; in the Facebook SDK this also caches the token and
     * broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
