/*
 * Adapts the Unity ads listener to a rewarded video bound to one zone. The zone must be set
 * through setZoneId before shows and callbacks, since those paths dereference or pass zoneId. A
 * load is posted to the given handler and either answers at once or sets loading, so the zone's
 * next ready callback answers it. A show sets showing, so that zone-less errors can be matched to
 * it. A finish for the zone clears showing and splits three ways: error, completed with a reward,
 * or any other state without a reward.
 */
package com.fyber.mediation.unityads.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fyber.ads.videos.a.c_2;
import com.fyber.mediation.unityads.UnityAdsAdapter;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Map;

/**
 * The Unity ads rewarded video implementation. It shows its own zone and acts only on that zone's
 * callbacks.
 */
public class UnityAdsRewardedVideoAd extends com.fyber.ads.videos.a.a_2<UnityAdsAdapter> implements IUnityAdsListener
{
    /**
     * Handler on the main thread, from the adapter; loads run on it.
     */
    private final Handler handler;

    /**
     * The zone this video shows.
     */
    private String zoneId;

    /**
     * True from a load until it is answered.
     */
    private boolean loading;

    /**
     * True from a show until the video finishes.
     */
    private boolean showing;

    public UnityAdsRewardedVideoAd(UnityAdsAdapter adapter, Map<String, Object> extras, Handler handler)
    {
        super(adapter);
        // The extras argument is not stored; the zone comes only from setZoneId.
        this.handler = handler;
    }

    /**
     * Sets the zone this video shows and listens to.
     */
    public void setZoneId(String zoneId)
    {
        this.zoneId = zoneId;
    }

    /**
     * A zone that is ready already is reported at once; otherwise its next ready callback answers.
     */
    @Override
    public void a(final Context context)
    {
        // Posting defers the readiness check until the handler's looper runs it, so nothing is
        // answered before this method returns; the tests idle the main looper for this.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (UnityAds.isReady(zoneId))
                {
                    a(c_2.Success);
                }
                else
                {
                    loading = true;
                }
            }
        });
    }

    @Override
    public void a(Activity activity)
    {
        if (UnityAds.isReady(zoneId))
        {
            showing = true;
            UnityAds.show(activity, zoneId);
        }
        else
        {
            e();
        }
    }

    @Override
    public void onUnityAdsReady(String zoneId)
    {
        // Ready callbacks for other zones, such as the interstitial's default placement, leave a
        // pending load pending.
        if (loading && this.zoneId.equals(zoneId))
        {
            loading = false;
            a(c_2.Success);
        }
    }

    @Override
    public void onUnityAdsStart(String zoneId)
    {
        if (this.zoneId.equals(zoneId))
        {
            c();
        }
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result)
    {
        if (!this.zoneId.equals(zoneId))
        {
            return;
        }
        showing = false;
        // Only a video watched to its end earns the reward; an error is a failed display.
        if (result == UnityAds.FinishState.ERROR)
        {
            e();
        }
        else
        {
            // A SKIPPED finish, for example, skips the reward and reaches only the call after this
            // block.
            if (result == UnityAds.FinishState.COMPLETED)
            {
                b();
            }
            d();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
    {
        // Errors name no zone: they count for this video only while it loads or shows.
        if (loading)
        {
            loading = false;
            // Loading is checked first, so an error that arrives while both flags are set fails
            // the load and leaves showing set.
            a(c_2.Error);
        }
        else if (showing)
        {
            showing = false;
            e();
        }
    }
}
