/*
 * Adapts the Unity ads listener to an interstitial. It loads and shows the SDK's default placement
 * and ignores callbacks for the rewarded video's zone. Two flags, loading and showing, record
 * which request is still open: ready and finish callbacks clear them. Error callbacks carry no
 * zone, so they are routed by whichever flag is set, with loading checked first.
 */
package com.fyber.mediation.unityads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.b_2;
import com.fyber.mediation.unityads.UnityAdsAdapter;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Map;

/**
 * The Unity ads interstitial implementation. It shows the default placement and acts on the
 * callbacks of every zone but the rewarded video's.
 */
public class UnityAdsInterstitialAd extends com.fyber.ads.interstitials.c.a_2<UnityAdsAdapter> implements IUnityAdsListener
{
    /**
     * Zone of the rewarded video, whose callbacks belong to the video; null when there is none.
     */
    private final String rvZoneId;

    /**
     * True from a load until it is answered.
     */
    private boolean loading;

    /**
     * True from a show until the ad finishes.
     */
    private boolean showing;

    public UnityAdsInterstitialAd(final UnityAdsAdapter adapter, final Map<String, Object> extras) {
        super(adapter);
        // When this stays null, isOwnZone accepts every zone, because a non-null zoneId never
        // equals null.
        rvZoneId = b_2.a(extras, "zone.id.rewarded.video", String.class);
    }

    private boolean isOwnZone(final String zoneId) {
        // The comparison is by value and needs a non-null zoneId. For example, with rvZoneId
        // "rewardedVideo", "video" counts as this ad's zone and "rewardedVideo" does not.
        return !zoneId.equals(rvZoneId);
    }

    @Override
    protected void a(final Context context) {
        // When the default placement is not ready yet, the next ready callback answers the load.
        if (UnityAds.isReady()) {
            c();
        } else {
            loading = true;
        }
    }

    @Override
    protected void a(final Activity activity) {
        if (UnityAds.isReady()) {
            // The flag is set before the SDK show call, so an error raised during the show takes
            // the show branch of onUnityAdsError.
            showing = true;
            UnityAds.show(activity);
        } else {
            c("Ad is not ready yet");
        }
    }

    @Override
    public void onUnityAdsReady(final String zoneId) {
        // The loading check stops a ready callback that arrives with no load pending, or a second
        // one for the same load, from answering again.
        if (loading && isOwnZone(zoneId)) {
            loading = false;
            c();
        }
    }

    @Override
    public void onUnityAdsStart(final String zoneId) {
        if (isOwnZone(zoneId)) {
            e();
        }
    }

    @Override
    public void onUnityAdsFinish(final String zoneId, final UnityAds.FinishState result) {
        if (isOwnZone(zoneId)) {
            // The flag is cleared for every finish state, so a later zone-less error is no longer
            // counted against this show.
            showing = false;
            if (result == UnityAds.FinishState.ERROR) {
                c("Ad finished with an error");
            } else {
                g();
            }
        }
    }

    @Override
    public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
        // Errors name no zone: they count for this ad only while it loads or shows.
        if (loading) {
            loading = false;
            a(error + ": " + message);
        } else if (showing) {
            showing = false;
            c(error + ": " + message);
        }
    }
}
