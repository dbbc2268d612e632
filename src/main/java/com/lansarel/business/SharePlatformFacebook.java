/*
 * Shares photos through the Facebook SDK. init starts the SDK, turns on app event logging and
 * creates the callback manager that both login and the share dialog register with. Outcomes reach
 * Unity only when handleActivityResult passes activity results to that manager, which then fires
 * the registered callbacks. init must run before login, sharing or result handling, since each of
 * them uses the manager it creates.
 */
package com.lansarel.business;

import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;

public class SharePlatformFacebook extends SharePlatform {
    /**
     * Created in init and shared by the login and share callbacks. It dispatches only the results
     * that handleActivityResult hands to it.
     */
    CallbackManager callbackManager;

    @Override
    void release() {
    }

    @Override
    void init() {
        FacebookSdk.sdkInitialize(UnityPlayer.currentActivity.getApplicationContext());
        AppEventsLogger.activateApp(UnityPlayer.currentActivity.getApplication());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    String getName() {
        return "Facebook";
    }

    /**
     * text and url are not used. Only the bitmap goes into the content, as a single photo.
     */
    @Override
    void sharePhoto(String text, String url, Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

        ShareDialog shareDlg = new ShareDialog(UnityPlayer.currentActivity);
        // The callback is registered before show, so the later result, which arrives through
        // handleActivityResult, has a listener.
        shareDlg.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ShareManager.sendSharePhotoSuccess();
            }

            @Override
            public void onCancel() {
                ShareManager.sendSharePhotoCancel();
            }

            @Override
            public void onError(FacebookException error) {
                ShareManager.sendError(error.getLocalizedMessage());
            }
        });
        // If photo content cannot be shown, no dialog opens and Unity receives an error.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            shareDlg.show(content);
        } else {
            ShareManager.sendError("Photo share dialog is unavailable");
        }
    }

    @Override
    void handleActivityResult(int requestCode, int retCode, Intent data) {
        super.handleActivityResult(requestCode, retCode, data);
        callbackManager.onActivityResult(requestCode, retCode, data);
    }

    @Override
    boolean isLoggedIn() {
        // Logged in means the SDK holds a current access token. Its expiry and permissions are not
        // checked here.
        return AccessToken.getCurrentAccessToken() != null;
    }

    @Override
    void logout() {
        LoginManager.getInstance().logOut();
    }

    @Override
    void login(final Runnable onLoginSuccess, final Runnable onLoginCancel) {
        // An error runs neither runnable. Its message goes to Unity as an error instead.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (onLoginSuccess != null)
                    onLoginSuccess.run();
            }

            @Override
            public void onCancel() {
                if (onLoginCancel != null)
                    onLoginCancel.run();
            }

            @Override
            public void onError(FacebookException error) {
                ShareManager.sendError(error.getLocalizedMessage());
            }
        });
        // Asks for the publish_actions permission. The login result comes back through the
        // activity's onActivityResult and handleActivityResult.
        LoginManager.getInstance().logInWithPublishPermissions(UnityPlayer.currentActivity, Collections.singletonList("publish_actions"));
    }
}
