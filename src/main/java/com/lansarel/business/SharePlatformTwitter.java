/*
 * Shares photos through the Fabric-based Twitter SDK. init registers the kits with one auth
 * config, and login opens the sign-in flow. Sharing writes the bitmap to a JPEG in the external
 * cache and starts the tweet composer for a result. handleActivityResult splits incoming results
 * by request code: the composer's code becomes a success or cancel message for Unity, and any
 * other code is passed to a login client.
 */
package com.lansarel.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import io.fabric.sdk.android.Fabric;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class SharePlatformTwitter extends SharePlatform {
    @Override
    void release() {
    }

    @Override
    void init() {
        // All three kits share this config. They must be set up before login, session checks or
        // the composer are used.
        TwitterAuthConfig client = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        Fabric.with(UnityPlayer.currentActivity, new Twitter(client), new TwitterCore(client), new TweetComposer());
    }

    @Override
    String getName() {
        return "Twitter";
    }

    @Override
    void sharePhoto(String text, String url, Bitmap bitmap) throws IOException {
        final String tempPhotoFileName = "tempImage.jpeg";
        // Because the file name is fixed, each share replaces the previous image, and any old copy
        // is deleted first.
        File tempPhotoFile = new File(UnityPlayer.currentActivity.getExternalCacheDir().getAbsolutePath(), tempPhotoFileName);
        if (tempPhotoFile.exists()) tempPhotoFile.delete();
        FileOutputStream fos = new FileOutputStream(tempPhotoFile);
        // 100 is the top JPEG quality. A write failure goes up to ShareManager, which logs it and
        // sends it to Unity as an error, and no composer opens.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
        // The composer attaches the image through this file URI.
        Uri photoUri = Uri.fromFile(tempPhotoFile);

        // Must equal the code checked in handleActivityResult, where it separates composer results
        // from login results.
        final int TWITTER_REQUEST_CODE = 100112;
        // new URL throws MalformedURLException, which is an IOException, for an unparsable url.
        // ShareManager then reports it as an error, after the file is written but before any
        // composer opens.
        final TweetComposer.Builder builder = new TweetComposer.Builder(UnityPlayer.currentActivity)
                .text(text)
                .image(photoUri)
                .url(new URL(url));
        UnityPlayer.currentActivity.startActivityForResult(builder.createIntent(), TWITTER_REQUEST_CODE);
    }

    @Override
    void handleActivityResult(int requestCode, int retCode, Intent data) {
        super.handleActivityResult(requestCode, retCode, data);

        final int TWITTER_REQUEST_CODE = 100112;
        if (requestCode == TWITTER_REQUEST_CODE) {
            // Any result other than RESULT_OK, including the user backing out, is reported as a
            // cancel.
            if (retCode == Activity.RESULT_OK)
                ShareManager.sendSharePhotoSuccess();
            else ShareManager.sendSharePhotoCancel();
        } else {
            // Every result that is not from the composer goes to a new auth client, including
            // results started by other managers.
            final TwitterAuthClient loginClient = new TwitterAuthClient();
            loginClient.onActivityResult(requestCode, retCode, data);
        }
    }

    @Override
    void login(final Runnable onSuccess, final Runnable onCancel) {
        // Any login failure, not only a user cancel, runs the cancel runnable. No error message
        // reaches Unity from here.
        Twitter.logIn(UnityPlayer.currentActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void failure(TwitterException exception) {
                if (onCancel != null) {
                    onCancel.run();
                }
            }
        });
    }

    @Override
    boolean isLoggedIn() {
        // Logged in means the session manager exists and holds an active session.
        if (TwitterCore.getInstance().getSessionManager() != null && TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
            return true;
        }
        return false;
    }

    @Override
    void logout() {
        Twitter.logOut();
    }
}
