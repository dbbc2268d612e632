/*
 * Tests the InMobi adapter under Robolectric through its start method, its two ad objects and
 * their report lists, and drives the SDK callbacks by hand. Each test builds a fresh activity.
 * InMobiSdk.accountId is static, so it is cleared first or an earlier start would leak into later
 * assertions. The main looper is idled after loads so their posted work runs before reports are
 * checked.
 */
package com.fyber.mediation.inmobi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.mediation.inmobi.interstitial.InmobiInterstitialAd;
import com.fyber.mediation.inmobi.video.InmobiRewardedVideoAd;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiAdRequestStatus.StatusCode;
import com.inmobi.sdk.InMobiSdk;
import com.lansarel.monsteridle.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InmobiAdapterTest {
    private final InmobiAdapter adapter = new InmobiAdapter();
    private final Map<String, Object> extras = new HashMap<String, Object>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // This is cleared so that the null check after a failed start sees only what that start
        // wrote.
        InMobiSdk.accountId = null;
        extras.put("inmobi-account-id", "account");
        extras.put("inmobi-rv-placement-id", "1001");
        extras.put("inmobi-int-placement-id", "1002");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsThenPlaysRewardedVideoAndInterstitial() {
        assertEquals("Inmobi 6.0.0-r1", adapter.a() + " " + adapter.b());
        assertTrue(adapter.a(activity, extras));
        assertEquals("account", InMobiSdk.accountId);
        InmobiRewardedVideoAd video = adapter.getRewardedVideoAd();
        InmobiInterstitialAd interstitial = adapter.getInterstitialAd();
        // Only the interstitial load is requested here, yet the video's expected reports begin
        // with a load result, so the video loads without an explicit request.
        interstitial.load(activity);
        idle();
        video.a(activity);
        // The used ad plays no more; the dismissal has asked for the next one.
        video.a(activity);
        // The second "load Success" in the video's reports appears only after this idle.
        idle();
        interstitial.show(activity);
        assertEquals(asList("load Success", "started", "reward", "closed", "load Success"), video.reports);
        assertEquals(asList("loaded", "shown", "dismissed"), interstitial.reports);
    }

    @Test
    public void startNeedsAccountIdAndVideoNeedsPlacement() {
        extras.remove("inmobi-account-id");
        assertFalse(adapter.a(activity, extras));
        assertNull(InMobiSdk.accountId);
        // The failed start leaves nothing behind: the account id and d() both stay null.
        assertNull(adapter.d());
        extras.put("inmobi-account-id", "account");
        extras.remove("inmobi-rv-placement-id");
        assertTrue(adapter.a(activity, extras));
        assertNotNull(adapter.d());
        // Removing only the rewarded video placement id still lets the start succeed, but c()
        // stays null while d() is set.
        assertNull(adapter.c());
    }

    @Test
    public void showBeforeAnyLoadShowsNothing() {
        adapter.a(activity, extras);
        adapter.getRewardedVideoAd().a(activity);
        adapter.getInterstitialAd().show(activity);
        // An early show gets different answers from the two ads: the video reports nothing, while
        // the interstitial reports a not-ready show error.
        assertTrue(adapter.getRewardedVideoAd().reports.isEmpty());
        assertEquals(asList("show error: Ad is not ready yet"), adapter.getInterstitialAd().reports);
    }

    @Test
    public void placementIdThatIsNoNumberFailsTheLoad() {
        extras.put("inmobi-rv-placement-id", "video");
        extras.put("inmobi-int-placement-id", "wall");
        adapter.a(activity, extras);
        adapter.getInterstitialAd().load(activity);
        idle();
        // Both non-numeric ids fail their loads. The interstitial's text is the standard
        // number-parsing message for "wall".
        assertEquals(asList("load Error"), adapter.getRewardedVideoAd().reports);
        assertEquals(asList("load error: For input string: \"wall\""), adapter.getInterstitialAd().reports);
    }

    @Test
    public void rewardedVideoMapsFailures() {
        adapter.a(activity, extras);
        InmobiRewardedVideoAd video = adapter.getRewardedVideoAd();
        // Five status codes map to four load reports: timed out to Timeout, both network
        // unreachable and server error to NetworkError, no fill to NoVideoAvailable, and internal
        // error to Error. The display failure then adds "failed".
        for (StatusCode code : new StatusCode[] {StatusCode.REQUEST_TIMED_OUT, StatusCode.NETWORK_UNREACHABLE,
                StatusCode.SERVER_ERROR, StatusCode.NO_FILL, StatusCode.INTERNAL_ERROR}) {
            video.onAdLoadFailed(null, new InMobiAdRequestStatus(code));
        }
        video.onAdDisplayFailed(null);
        assertEquals(asList("load Timeout", "load NetworkError", "load NetworkError", "load NoVideoAvailable",
                "load Error", "failed"), video.reports);
    }

    @Test
    public void interstitialReportsShowBeforeReadyClicksAndFailures() {
        adapter.a(activity, extras);
        InmobiInterstitialAd interstitial = adapter.getInterstitialAd();
        interstitial.load(activity);
        idle();
        interstitial.show(activity);
        // The second show finds the used ad no longer ready, so it reports a show error instead of
        // showing again.
        interstitial.show(activity);
        interstitial.onAdInteraction(null, null);
        // NO_FILL gets its own short report, while SERVER_ERROR produces a load error text that
        // carries both the code and the message.
        interstitial.onAdLoadFailed(null, new InMobiAdRequestStatus(StatusCode.NO_FILL));
        interstitial.onAdLoadFailed(null, new InMobiAdRequestStatus(StatusCode.SERVER_ERROR));
        assertEquals(asList("loaded", "shown", "dismissed", "show error: Ad is not ready yet", "clicked", "no fill",
                "load error: Interstitial failed to load with errorCode = SERVER_ERROR"
                + " and error message: Request ended with SERVER_ERROR"), interstitial.reports);
    }
}
