/*
 * Starts InMobi mediation by checking the Android level and account id, then initializing the
 * InMobi SDK and creating the ad wrappers on the activity's UI thread. The interstitial is created
 * whenever that setup runs, and a rewarded video is created only when a placement id is given and
 * the device is on API 17 or higher. The wrappers are kept in fields and handed out through c()
 * and d(), while e() returns null, so no banner ad is offered. Because the setup may be queued,
 * the getters can return null for a while after a successful start.
 */
package com.fyber.mediation.inmobi;

import android.app.Activity;
import android.os.Build;

import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.b_2;
import com.fyber.mediation.inmobi.interstitial.InmobiInterstitialAd;
import com.fyber.mediation.inmobi.video.InmobiRewardedVideoAd;
import com.fyber.utils.a_2;
import com.fyber.utils.c_2;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

/**
 * The inmobi mediation adapter.
 * 
 */
@AdapterDefinition(version = "6.0.0-r1", name = "Inmobi", apiVersion = 5, sdkFeatures={"banners","blended"})
public class InmobiAdapter extends b_2
{
    /**
     * The tag to be used for logging events.
     */
    public static final String TAG = InmobiAdapter.class.getSimpleName();

    /**
     * Wrapper to InmobiAdapter's interstitial ad
     */
    private InmobiInterstitialAd interstitialAd;

    /**
     * Wrapper to InmobiAdapter's rewarded video ad
     */
    private InmobiRewardedVideoAd rewardedVideoAd;

    @Override
    public String a()
    {
        return "Inmobi";
    }

    @Override
    public String b()
    {
        return "6.0.0-r1";
    }

    @Override
    public boolean a( final Activity activity, final Map<String, Object> extras)
    {
        a_2.c(TAG, "Starting InMobi mediation adapter...");
        a_2.c(TAG, "InMobi SDK version  " + InMobiSdk.getVersion());

        boolean result = false;

        // ICE_CREAM_SANDWICH_MR1 is API 15, so on older devices nothing is read from extras, the
        // SDK is never touched and false is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {
            a_2.d(TAG, "InMobi requires Android 4.0.3 (API 15) or higher.\nThe mediation adapter will not be started");
        }
        else
        {
            final String rvPlacementId = a(extras, "inmobi-rv-placement-id", String.class);
            final String accountId = a(extras, "inmobi-account-id", String.class);

            if(c_2.a(accountId))
            {
                a_2.d(TAG, "You need to provide the " +
                        "parameter: '" + "inmobi-account-id" + " . Adapter won\u2019t start");
            }
            else
            {
                // runOnUiThread runs the block at once when already on the UI thread and otherwise
                // queues it, so true can be returned before interstitialAd or rewardedVideoAd are
                // assigned.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                        InMobiSdk.init(activity, accountId);

                        interstitialAd = new InmobiInterstitialAd(InmobiAdapter.this, activity, extras);

                        // When c_2.b rejects the rewarded placement id, or the device is below
                        // JELLY_BEAN_MR1 (API 17), rewardedVideoAd stays null and c() returns
                        // null.
                        if (c_2.b(rvPlacementId))
                        {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                            {
                                a_2.d(TAG, "InMobi supports rewarded video ads for Android 4.2 (API 17) or higher.\nThe video adapter will not be started.");
                            }
                            else
                            {
                                rewardedVideoAd = new InmobiRewardedVideoAd(InmobiAdapter.this, activity, extras);
                            }
                        }
                    }
                });

                // True only means the account id passed its check and the setup was handed to the
                // UI thread, not that the SDK initialized.
                result = true;
            }
        }

        return result;
    }

    @Override
    public com.fyber.ads.banners.b.b_2<InmobiAdapter> e() {
        return null;
    }

    @Override
    public com.fyber.ads.videos.a.a_2 c()
    {
        return getRewardedVideoAd();
    }

    @Override
    public com.fyber.ads.interstitials.c.a_2 d()
    {
        return getInterstitialAd();
    }

    public InmobiRewardedVideoAd getRewardedVideoAd()
    {
        return rewardedVideoAd;
    }

    public InmobiInterstitialAd getInterstitialAd() { return interstitialAd; }

}
