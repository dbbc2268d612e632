/*
 * Tests the Unity ads adapter under Robolectric: start checks, mediation metadata, debug mode, and
 * how the rewarded video and interstitial split the SDK callbacks by zone. The SDK callbacks go to
 * the adapter itself, as the direct onUnityAdsFinish and onUnityAdsError calls show. Each ad's
 * report list reveals whether it acted. The committed metadata and the default placement are
 * static, so setUp resets them; the rewarded zone is "rewarded" and the default placement is
 * "video".
 */
package com.fyber.mediation.unityads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.fyber.mediation.unityads.interstitial.UnityAdsInterstitialAd;
import com.fyber.mediation.unityads.video.UnityAdsRewardedVideoAd;
import com.lansarel.monsteridle.UnityPlayerActivity;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsAdapterTest {
    private final UnityAdsAdapter adapter = new UnityAdsAdapter();
    private final Map<String, Object> extras = new HashMap<String, Object>();
    private Activity activity;
    private UnityAdsRewardedVideoAd video;
    private UnityAdsInterstitialAd interstitial;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        MediationMetaData.committed.clear();
        UnityAds.defaultPlacement = "video";
        extras.put("game.id.key", "12345");
        extras.put("zone.id.rewarded.video", "rewarded");
    }

    private void startAndLoad() {
        assertTrue(adapter.a(activity, extras));
        video = adapter.getRewardedVideoAd();
        interstitial = adapter.getInterstitialAd();
        // The Context cast selects the video's loading overload. That overload posts its check, so
        // the idle below runs it.
        video.a((Context) activity);
        interstitial.load(activity);
        // No placement has been filled yet, so both loads are still pending after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsThenPlaysRewardedVideoAndInterstitial() {
        extras.put("debug.mode", true);
        assertEquals("Applifier 2.0.2-r1", adapter.a() + " " + adapter.b());
        startAndLoad();
        assertEquals("Fyber", MediationMetaData.committed.get("mediation.name"));
        assertEquals(com.fyber.a_2.a, MediationMetaData.committed.get("mediation.version"));
        assertTrue(UnityAds.getDebugMode());
        // Filling the two placements now fires ready callbacks, which answer the pending loads
        // with "load Success" and "loaded".
        UnityAds.load("rewarded");
        UnityAds.load("video");
        video.a(activity);
        interstitial.show(activity);
        assertEquals(asList("load Success", "started", "reward", "closed"), video.reports);
        assertEquals(asList("loaded", "shown", "dismissed"), interstitial.reports);
    }

    @Test
    public void startChecksGameKeyAndReadsOptionalExtras() {
        extras.remove("game.id.key");
        assertFalse(adapter.a(activity, extras));
        extras.put("game.id.key", "0123");
        // The key "0123" is refused just like a missing key, and neither failed start commits any
        // metadata.
        assertFalse(adapter.a(activity, extras));
        assertTrue(MediationMetaData.committed.isEmpty());
        assertNull(adapter.d());
        extras.put("game.id.key", "12345");
        extras.remove("zone.id.rewarded.video");
        // Debug mode is switched on beforehand to show that a start without debug.mode turns it
        // off again.
        UnityAds.setDebugMode(true);
        assertTrue(adapter.a(activity, extras));
        assertFalse(UnityAds.getDebugMode());
        assertNotNull(adapter.d());
        assertNull(adapter.c());
    }

    @Test
    public void eachAdActsOnItsOwnZone() {
        startAndLoad();
        // Both shows happen before any placement is filled, so the video reports "failed" and the
        // interstitial a not-ready show error.
        video.a(activity);
        interstitial.show(activity);
        UnityAds.load("rewarded");
        UnityAds.load("video");
        // A skipped finish closes the video without a reward. The interstitial ignores both
        // finishes for the rewarded zone, and the video ignores the finish for "video".
        adapter.onUnityAdsFinish("rewarded", UnityAds.FinishState.SKIPPED);
        adapter.onUnityAdsFinish("rewarded", UnityAds.FinishState.ERROR);
        adapter.onUnityAdsFinish("video", UnityAds.FinishState.ERROR);
        assertEquals(asList("failed", "load Success", "closed", "failed"), video.reports);
        assertEquals(asList("show error: Ad is not ready yet", "loaded", "show error: Ad finished with an error"),
                interstitial.reports);
    }

    @Test
    public void errorWhileLoadingFailsTheLoads() {
        startAndLoad();
        // Both loads are pending, so this single zone-less error fails each of them. The
        // interstitial's text carries the error name and the message.
        adapter.onUnityAdsError(UnityAds.UnityAdsError.INITIALIZE_FAILED, "no network");
        assertEquals(asList("load Error"), video.reports);
        assertEquals(asList("load error: INITIALIZE_FAILED: no network"), interstitial.reports);
    }
}
