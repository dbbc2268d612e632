/*
 * Stand-in for Twitter's auth client: authorize starts the login screen for result; any client
 * completes the pending login when that result comes back (RESULT_OK sets the active session).
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final int REQUEST_CODE = 0x7E01;
    private static Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pending = callback;
        activity.startActivityForResult(new Intent("com.twitter.LOGIN"), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) return;
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession());
            // The result holds no session, unlike Twitter's, whose result carries the new session
            // as its data.
            callback.success(new Result<>());
        } else {
            callback.failure(new TwitterException("Login not completed"));
        }
    }
}
