/*
 * Stand-in for InMobi's full-screen ad (com.inmobi.ads.InMobiInterstitial), a plain ad service:
 * load fills the placement it was made for, and show plays a ready ad through to its close,
 * making the listener calls a real show makes.
 */
package com.inmobi.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    public interface InterstitialAdListener2 {
        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdDismissed(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    public final long placementId;
    public Map<String, String> extras;
    private final InterstitialAdListener2 listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void load() {
        // Load answers the listener at once, before it returns, unlike InMobi, whose load reports
        // back later.
        ready = true;
        listener.onAdReceived(this);
        listener.onAdLoadSucceeded(this);
    }

    public boolean isReady() {
        return ready;
    }

    /** A shown ad is used up. The reward map is empty: rewards are set up on InMobi's side. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onAdWillDisplay(this);
        listener.onAdDisplayed(this);
        listener.onAdRewardActionCompleted(this, new HashMap<Object, Object>());
        listener.onAdDismissed(this);
    }
}
