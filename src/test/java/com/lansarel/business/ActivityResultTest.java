/*
 * Checks that an activity result reaching the player activity is handed to the ad, pay, share and
 * service platforms, in that order. Each anonymous platform appends its tag and the request code
 * to one shared builder, so the expected string shows both that every platform was reached and in
 * what order. The managers' platforms are static and outlive the activity, so they are emptied
 * after the test.
 */
package com.lansarel.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lansarel.monsteridle.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultTest {

    @After
    public void forgetPlatforms() {
        Bridges.reset();
    }

    @Test
    public void everyResultReachesTheFourManagersInOrder() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        final StringBuilder seen = new StringBuilder();
        AdManager.platforms.add(new AdPlatform() {
            public void init() {}
            public void requestVideo() {}
            public void showVideo() {}
            public void handleActivityResult(int request, int result, Intent data) { seen.append("ad" + request + " "); }
        });
        PayManager.platform = new PayPlatform() {
            public void init() {}
            public void pay(String pid) {}
            public void checkUnfinishedOrder() {}
            public void handleActivityResult(int request, int result, Intent data) { seen.append("pay" + request + " "); }
        };
        ShareManager.platforms.put("share", new SharePlatform() {
            void init() {}
            void release() {}
            String getName() { return "share"; }
            boolean isLoggedIn() { return false; }
            void logout() {}
            void login(Runnable onSuccess, Runnable onLoginCancel) {}
            void sharePhoto(String text, String url, Bitmap bitmap) {}
            void handleActivityResult(int request, int result, Intent data) { seen.append("share" + request + " "); }
        });
        // The service field takes a GooglePlayGameService subclass that overrides only
        // handleActivityResult.
        ServiceManager.service = new GooglePlayGameService() {
            void handleActivityResult(int request, int result, Intent data) { seen.append("service" + request); }
        };
        Intent request = new Intent("any.REQUEST");
        // The shadow returns a result only for an intent it recorded as started, so the request is
        // started with code 7 first.
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, 0, null);
        // Only the service tag has no trailing space, because it appends last.
        assertEquals("ad7 pay7 share7 service7", seen.toString());
    }
}
