/*
 * Starts Unity Ads mediation and fans each SDK callback out to the adapter's ads. Start validates
 * the game key, creates the interstitial and, when a rewarded zone id is given, the rewarded
 * video, registering each in the listeners list. It then commits mediation metadata, sets debug
 * mode and initializes UnityAds with the adapter itself as the only listener. Every one of the
 * four listener callbacks loops over that list, so each ad hears every event for every zone.
 */
package com.fyber.mediation.unityads;

import android.app.Activity;

import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.b_2;
import com.fyber.mediation.unityads.interstitial.UnityAdsInterstitialAd;
import com.fyber.mediation.unityads.video.UnityAdsRewardedVideoAd;
import com.fyber.utils.a_2;
import com.fyber.utils.c_2;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Unity ads mediation adapter. It is the single listener given to the SDK and passes every
 * callback on to its ads.
 */
@AdapterDefinition(version = "2.0.2-r1", name = "Applifier", apiVersion = 5, sdkFeatures={"banners","blended"})
public class UnityAdsAdapter extends b_2 implements IUnityAdsListener
{
    /**
     * The tag to be used for logging events.
     */
    public static final String TAG = UnityAdsAdapter.class.getSimpleName();

    /**
     * The static-fullscreen ad that the mediation adapter
     * maintains.
     */
    private UnityAdsInterstitialAd interstitialAd;

    /**
     * The rewarded video ad that the mediation adapter maintains.
     */
    private UnityAdsRewardedVideoAd rewardedVideoAd;

    /**
     * A list of all the unity ads listeners.
     * Used for delegating the ad callbacks to actual ads.
     */
    private List<IUnityAdsListener> listeners;

    @Override
    public String a() {
        return "Applifier";
    }

    @Override
    public String b() {
        return "2.0.2-r1";
    }

    @Override
    public com.fyber.ads.videos.a.a_2 c() {
        return getRewardedVideoAd();
    }

    @Override
    public com.fyber.ads.interstitials.c.a_2 d() {
        return getInterstitialAd();
    }

    public UnityAdsRewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    public UnityAdsInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    // On a missing or malformed game key, false is returned before any ad is created or the SDK is
    // initialized, and listeners stays unset.
    @Override
    public boolean a(Activity activity, Map<String, Object> extras)
    {
        a_2.c(TAG, "Starting UnityAds (former Applifier) adapter - SDK version " + UnityAds.getVersion());

        String gameKey = a(extras, "game.id.key", String.class);
        String rvZoneId = a(extras, "zone.id.rewarded.video", String.class);

        boolean result = false;

        if (c_2.a(gameKey))
        {
            a_2.d(TAG, "Game key is missing. Adapter won't start.");
        }
        else if (!gameKey.matches("[1-9][0-9]*"))
        {
            a_2.d(TAG, "Game key value is not valid. Adapter won't start.");
        }
        else
        {
            // Capacity 2 holds one entry per ad, and the order of adding, interstitial first, is
            // the order in which callbacks reach them.
            listeners = new ArrayList<IUnityAdsListener>(2);

            interstitialAd = new UnityAdsInterstitialAd(this, extras);
            listeners.add(interstitialAd);

            // The zone id is set on the rewarded video before it is registered, so it is already
            // in place when the first forwarded callback arrives.
            if (c_2.b(rvZoneId))
            {
                rewardedVideoAd = new UnityAdsRewardedVideoAd(this, extras, f());
                rewardedVideoAd.setZoneId(rvZoneId);
                listeners.add(rewardedVideoAd);
            }

            if (listeners.isEmpty())
            {
                a_2.d(TAG, "No valid zone id provided. Adapter won't start.");
            }
            else
            {
                MediationMetaData mediationMetaData = new MediationMetaData(activity);
                mediationMetaData.setName("Fyber");
                mediationMetaData.setVersion(com.fyber.a_2.a);
                mediationMetaData.commit();

                boolean debugMode = a(extras, "debug.mode", false, Boolean.class);
                UnityAds.setDebugMode(debugMode);

                // Passing this routes all SDK events through the forwarding methods below rather
                // than to the ads directly.
                UnityAds.initialize(activity, gameKey, this);

                // True once initialize has been called, since its outcome only arrives later
                // through the listener callbacks.
                result = true;
            }
        }

        return result;
    }

    @Override
    public com.fyber.ads.banners.b.b_2<UnityAdsAdapter> e() {
        return null;
    }

    // The zone id is passed unchanged to every listener in order, so each ad receives ready, start
    // and finish events for the other ad's zone as well.
    @Override
    public void onUnityAdsReady(String zoneId)
    {
        for (IUnityAdsListener listener : listeners)
        {
            listener.onUnityAdsReady(zoneId);
        }
    }

    @Override
    public void onUnityAdsStart(String zoneId)
    {
        for (IUnityAdsListener listener : listeners)
        {
            listener.onUnityAdsStart(zoneId);
        }
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result)
    {
        for (IUnityAdsListener listener : listeners)
        {
            listener.onUnityAdsFinish(zoneId, result);
        }
    }

    // Errors carry no zone id, so each registered ad is told about every SDK error.
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
    {
        for (IUnityAdsListener listener : listeners)
        {
            listener.onUnityAdsError(error, message);
        }
    }

}
