/*
 * Stand-in for the Facebook SDK's share dialog: photos can be shown only when an installed app takes
 * the "com.facebook.SHARE" intent; show starts it for result with the photos' bitmaps as the
 * "photos" extra; the result calls the registered callback.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xFB02;
    public static final String ACTION = "com.facebook.SHARE";
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == SharePhotoContent.class && FacebookSdk.getApplicationContext().getPackageManager()
                .resolveActivity(new Intent(ACTION), 0) != null;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, Sharer.Result::new);
    }

    public void show(SharePhotoContent content) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (SharePhoto photo : content.photos) bitmaps.add(photo.bitmap);
        activity.startActivityForResult(new Intent(ACTION).putParcelableArrayListExtra("photos", bitmaps), REQUEST_CODE);
    }
}
