/*
 * Declares what each sharing back end supplies to ShareManager: lifecycle, login state, login and
 * logout, and photo sharing. Handling of activity results is optional, and by default results are
 * ignored.
 */
package com.lansarel.business;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.IOException;

public abstract class SharePlatform {
    abstract void init();

    abstract void release();

    abstract String getName();

    abstract boolean isLoggedIn();

    abstract void logout();

    abstract void login(Runnable onSuccess, Runnable onLoginCancel);

    abstract void sharePhoto(String text, String url, Bitmap bitmap) throws IOException;

    void handleActivityResult(int requestCode, int retCode, Intent data) {
    }
}
