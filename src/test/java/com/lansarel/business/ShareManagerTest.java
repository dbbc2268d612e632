/*
 * Drives ShareManager's static bridge calls for Facebook and Twitter inside a Robolectric
 * UnityPlayerActivity and checks the replies it queues in UnityPlayer.messages. setUp rebuilds the
 * shared static state for each test, registers an activity that can take the Facebook share
 * action, and only then calls ShareManager.Init. Each call that opens a screen is finished with
 * answer, which takes the most recently started activity for a result, checks its request code and
 * feeds back the chosen result. The assertions then read the message list in order.
 */
package com.lansarel.business;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.lansarel.monsteridle.UnityPlayerActivity;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    /**
     * Every expected reply is this prefix, then the callback name and its argument after a colon,
     * e.g. "InitScriptCarrier/ShareManager:OnLoginSuccess:Facebook".
     */
    private static final String TO = "InitScriptCarrier/ShareManager:";
    private static final String URL = "http://example.com/";
    private UnityPlayerActivity activity;
    private ShadowActivity shadow;
    /**
     * setUp registers this activity for ShareDialog.ACTION so the share dialog has something to
     * open; facebookCancelsAndErrors removes it to make the dialog unavailable.
     */
    private final ComponentName facebookApp = new ComponentName("facebook.app", "facebook.app.Share");
    /**
     * A 3 by 2 PNG whose pixels are never set; only its width of 3 is checked after the bridges
     * decode it.
     */
    private byte[] png;

    @Before
    public void setUp() {
        // Static state outlives a test, so it is cleared before the activity is built: each test
        // then sees only its own replies and starts with no Facebook token.
        Bridges.reset();
        AccessToken.setCurrentAccessToken(null);
        UnityPlayer.messages.clear();
        // setup() runs create through resume, so the activity can start activities for results
        // before Init hands it to the SDKs.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        shadow = shadowOf(activity);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Implicit startActivity intents always carry CATEGORY_DEFAULT, so the filter needs it as
        // well as the action to match.
        IntentFilter share = new IntentFilter(ShareDialog.ACTION);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(facebookApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(facebookApp, share);
        // Init comes last so it sees this test's activity; the first test checks that both SDKs
        // got it.
        ShareManager.Init();
    }

    /**
     * Fails if the latest activity started for a result has another request code, or if none is
     * pending (started is then null). Otherwise it delivers resultCode and data to the activity's
     * onActivityResult and returns the started intent so the caller can read its extras.
     */
    private Intent answer(int requestCode, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadow.receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    @Test
    public void initRegistersAndStartsBothSdksCleanEmptiesThem() {
        assertEquals(Set.of("Facebook", "Twitter"), ShareManager.platforms.keySet());
        assertSame(activity.getApplicationContext(), FacebookSdk.getApplicationContext());
        assertSame(activity, TwitterCore.getInstance().getContext());
        ShareManager.Clean();
        assertTrue(ShareManager.platforms.isEmpty());
    }

    @Test
    public void facebookLoginAndLogout() {
        ShareManager.Login("Facebook");
        // RESULT_OK with no data counts as a success, reported with the platform name as its
        // argument.
        answer(LoginManager.REQUEST_CODE, RESULT_OK, null);
        assertEquals(List.of(TO + "OnLoginSuccess:Facebook"), UnityPlayer.messages);
        assertTrue(ShareManager.IsLoggedIn("Facebook"));
        ShareManager.Logout("Facebook");
        assertFalse(ShareManager.IsLoggedIn("Facebook"));
    }

    @Test
    public void facebookSharePhoto() {
        // A current token makes SharePhoto open the share dialog at once; without one the login
        // screen comes first, as sharePhotoLogsInFirst shows.
        AccessToken.setCurrentAccessToken(new AccessToken());
        ShareManager.SharePhoto("Facebook", "Look", URL, png);
        Intent dialog = answer(ShareDialog.REQUEST_CODE, RESULT_OK, null);
        // The photo travels as a Bitmap list under "photos"; a width of 3 shows the PNG bytes were
        // decoded.
        assertEquals(3, dialog.<Bitmap>getParcelableArrayListExtra("photos").get(0).getWidth());
        // Photo replies carry an empty argument after the colon.
        assertEquals(List.of(TO + "OnSharePhotoSuccess:"), UnityPlayer.messages);
    }

    @Test
    public void twitterLoginAndLogout() {
        ShareManager.Login("Twitter");
        answer(TwitterAuthClient.REQUEST_CODE, RESULT_OK, null);
        assertEquals(List.of(TO + "OnLoginSuccess:Twitter"), UnityPlayer.messages);
        assertTrue(ShareManager.IsLoggedIn("Twitter"));
        ShareManager.Logout("Twitter");
        assertFalse(ShareManager.IsLoggedIn("Twitter"));
    }

    @Test
    public void twitterSharePhoto() throws Exception {
        // An active session skips the Twitter login screen, so the composer is the first screen
        // started.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession());
        ShareManager.SharePhoto("Twitter", "Look", URL, png);
        Intent composer = answer(100112, RESULT_OK, null);
        assertEquals("Look " + URL, composer.getStringExtra(Intent.EXTRA_TEXT));
        // The photo reaches the composer as an EXTRA_STREAM Uri pointing to tempImage.jpeg in the
        // external cache directory.
        File image = new File(composer.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        assertEquals(new File(activity.getExternalCacheDir(), "tempImage.jpeg"), image);
        byte[] jpeg = Files.readAllBytes(image.toPath());
        // FF D8 is the JPEG start-of-image marker, so the PNG was re-encoded, not copied; decoding
        // it again still gives width 3.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertEquals(3, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertEquals(List.of(TO + "OnSharePhotoSuccess:"), UnityPlayer.messages);
    }

    @Test
    public void facebookCancelsAndErrors() {
        // A result whose data holds ERROR_EXTRA is reported as OnError with that text whatever its
        // code; RESULT_CANCELED without it is a cancel.
        Intent error = new Intent().putExtra(CallbackManager.ERROR_EXTRA, "denied");
        ShareManager.Login("Facebook");
        answer(LoginManager.REQUEST_CODE, RESULT_CANCELED, null);
        ShareManager.Login("Facebook");
        answer(LoginManager.REQUEST_CODE, RESULT_CANCELED, error);
        assertFalse(ShareManager.IsLoggedIn("Facebook"));
        AccessToken.setCurrentAccessToken(new AccessToken());
        ShareManager.SharePhoto("Facebook", "Look", URL, png);
        answer(ShareDialog.REQUEST_CODE, RESULT_CANCELED, null);
        ShareManager.SharePhoto("Facebook", "Look", URL, png);
        answer(ShareDialog.REQUEST_CODE, RESULT_CANCELED, error);
        // With no activity left for ShareDialog.ACTION, nothing is started and the unavailable
        // error is sent instead.
        shadowOf(activity.getPackageManager()).removeActivity(facebookApp);
        ShareManager.SharePhoto("Facebook", "Look", URL, png);
        assertNull(shadow.getNextStartedActivityForResult());
        // Login cancels carry the platform name, share cancels carry none.
        assertEquals(List.of(TO + "OnLoginCancel:Facebook", TO + "OnError:denied", TO + "OnSharePhotoCancel:",
                TO + "OnError:denied", TO + "OnError:Photo share dialog is unavailable"), UnityPlayer.messages);
    }

    @Test
    public void twitterFailuresCountAsCancels() {
        ShareManager.Login("Twitter");
        answer(TwitterAuthClient.REQUEST_CODE, RESULT_CANCELED, null);
        assertFalse(ShareManager.IsLoggedIn("Twitter"));
        // With no session, SharePhoto first opens the login; canceling it means the composer never
        // starts and the reply is OnSharePhotoCancel, not OnLoginCancel.
        ShareManager.SharePhoto("Twitter", "Look", URL, png);
        answer(TwitterAuthClient.REQUEST_CODE, RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession());
        ShareManager.SharePhoto("Twitter", "Look", URL, png);
        answer(100112, RESULT_CANCELED, null);
        assertEquals(List.of(TO + "OnLoginCancel:Twitter", TO + "OnSharePhotoCancel:",
                TO + "OnSharePhotoCancel:"), UnityPlayer.messages);
    }

    @Test
    public void sharePhotoLogsInFirst() {
        // With no token or session, SharePhoto opens the login, then the share screen once login
        // succeeds; only the share success is reported, with no OnLoginSuccess.
        ShareManager.SharePhoto("Facebook", "Look", URL, png);
        answer(LoginManager.REQUEST_CODE, RESULT_OK, null);
        answer(ShareDialog.REQUEST_CODE, RESULT_OK, null);
        ShareManager.SharePhoto("Twitter", "Look", URL, png);
        answer(TwitterAuthClient.REQUEST_CODE, RESULT_OK, null);
        answer(100112, RESULT_OK, null);
        assertEquals(List.of(TO + "OnSharePhotoSuccess:", TO + "OnSharePhotoSuccess:"), UnityPlayer.messages);
    }

    @Test
    public void resultsForOnePlatformLeaveTheOtherAlone() {
        ShareManager.Login("Facebook");
        ShareManager.Login("Twitter");
        answer(TwitterAuthClient.REQUEST_CODE, RESULT_OK, null);
        assertFalse(ShareManager.IsLoggedIn("Facebook"));
        answer(LoginManager.REQUEST_CODE, RESULT_CANCELED, null);
        assertTrue(ShareManager.IsLoggedIn("Twitter"));
        assertEquals(List.of(TO + "OnLoginSuccess:Twitter", TO + "OnLoginCancel:Facebook"), UnityPlayer.messages);
    }
}
