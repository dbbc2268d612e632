/*
 * Tests AdManager and its Fyber platform through the messages sent to the Unity player. Those
 * messages are recorded in UnityPlayer.messages with the "InitScriptCarrier/AdManager:" prefix.
 * Work the platform defers is run by advancing the main looper one second at a time. setUp clears
 * the messages, the static managers and the SDK credentials, then sets the credentials that init
 * is expected to pass on to the SDK.
 */
package com.lansarel.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fyber.ads.b_2;
import com.lansarel.monsteridle.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String AD = "InitScriptCarrier/AdManager:";
    private Activity activity;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        Bridges.reset();
        com.fyber.a_2.appId = null;
        com.fyber.a_2.secretToken = null;
        AdPlatformFyber.appId = "app-1";
        AdPlatformFyber.secretToken = "token-1";
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private void waitSecond() {
        // Advances the paused main looper's clock by one second, which runs whatever was posted
        // with a delay of up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private AdPlatformFyber initFyber() {
        AdManager.Init();
        waitSecond();
        // The init message is dropped so each test asserts only its own messages. The platform
        // under test is the first one registered.
        UnityPlayer.messages.clear();
        return (AdPlatformFyber) AdManager.platforms.get(0);
    }

    /**
     * Starts a request with the given code, then answers it with the given result code and an
     * ENGAGEMENT_STATUS extra.
     */
    private void result(int requestCode, int resultCode, String status) {
        Intent request = new Intent("request");
        activity.startActivityForResult(request, requestCode);
        shadowOf(activity).receiveResult(request, resultCode, new Intent().putExtra("ENGAGEMENT_STATUS", status));
    }

    @Test
    public void rewardedVideoFromInitToFinish() {
        AdManager.Init();
        assertEquals("app-1", com.fyber.a_2.appId);
        assertEquals("token-1", com.fyber.a_2.secretToken);
        waitSecond();
        AdManager.RequestVideo();
        waitSecond();
        assertTrue(AdManager.GetVideoAvailable());
        AdManager.ShowVideo();
        // Showing uses up the availability until another video is requested.
        assertFalse(AdManager.GetVideoAvailable());
        IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        // The video is shown through startActivityForResult with request code 12345, the same code
        // the result tests answer.
        assertEquals(12345, shown.requestCode);
        assertEquals(b_2.REWARDED_VIDEO, b_2.a(shown.intent));
        shadowOf(activity).receiveResult(shown.intent, Activity.RESULT_OK,
                new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED"));
        assertEquals(List.of(AD + "OnInited:", AD + "OnVideoAvailable:android", AD + "OnVideoFinish:true"),
                UnityPlayer.messages);
    }

    @Test
    public void otherFormatIsDroppedAndNoAdAsksAgain() {
        AdPlatformFyber fyber = initFyber();
        // An offer for another format leaves availability false. The rewarded video callback that
        // follows makes it true after the one-second wait.
        fyber.a(b_2.INTERSTITIAL.offer());
        assertFalse(AdManager.GetVideoAvailable());
        fyber.a(b_2.REWARDED_VIDEO);
        waitSecond();
        assertTrue(AdManager.GetVideoAvailable());
        assertEquals(List.of(AD + "OnVideoAvailable:android"), UnityPlayer.messages);
    }

    @Test
    public void requestErrorSendsOnErrorWithItsText() {
        // Without an app id the request fails, and after the wait its error text reaches Unity as
        // OnError.
        AdPlatformFyber.appId = null;
        initFyber();
        AdManager.RequestVideo();
        waitSecond();
        assertFalse(AdManager.GetVideoAvailable());
        assertEquals(List.of(AD + "OnError:something went wrong with the request: SDK not started with an app id"),
                UnityPlayer.messages);
    }

    @Test
    public void resultsAndCurrencyAnswersSendVideoFinish() {
        AdPlatformFyber fyber = initFyber();
        result(12345, Activity.RESULT_OK, "CLOSE_ABORTED");
        result(12345, Activity.RESULT_OK, "ERROR");
        result(12345, Activity.RESULT_CANCELED, "CLOSE_FINISHED");
        result(1, Activity.RESULT_OK, "CLOSE_FINISHED");
        result(12345, Activity.RESULT_OK, "OTHER");
        fyber.a(new com.fyber.d.b_2(5));
        fyber.a(new com.fyber.d.b_2(0));
        // The currency server error is passed on as OnError, with its message after a fixed
        // prefix.
        fyber.a(new com.fyber.d.a_2("no server"));
        assertEquals(List.of(AD + "OnVideoFinish:false", AD + "OnVideoFinish:false", AD + "OnVideoFinish:true",
                AD + "OnVideoFinish:false", AD + "OnError:Virtual Currency Server error received - no server"),
                UnityPlayer.messages);
    }

    @Test
    public void cleanEmptiesPlatforms() {
        initFyber();
        AdManager.RequestVideo();
        waitSecond();
        assertTrue(AdManager.GetVideoAvailable());
        // After Clean no platform remains, so availability reads false even though a video had
        // been available.
        AdManager.Clean();
        assertTrue(AdManager.platforms.isEmpty());
        assertFalse(AdManager.GetVideoAvailable());
    }
}
