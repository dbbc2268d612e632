package com.fyber.mediation.inmobi.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.mediation.b_2;
import com.fyber.mediation.inmobi.InmobiAdapter;
import com.fyber.utils.a_2;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * The inmobi interstitial implementation.
 * Forwards InMobi interstitial callbacks to the base class, one notification per callback.
 */
public class InmobiInterstitialAd extends com.fyber.ads.interstitials.c.a_2<InmobiAdapter> implements InMobiInterstitial.InterstitialAdListener2
{
    private static final String TAG = InmobiInterstitialAd.class.getSimpleName();

    /**
     * Handler bound to the main looper
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Map containing the extra parameters passed to the adapter
     */
    private final Map<String, Object> extras;

    /**
     * Interstitial which will be used for loading mediated ads
     */
    private InMobiInterstitial interstitial = null;

    /**
     * Activity the ad was created with
     */
    private Activity activity;

    /**
     * Constructor
     *
     * @param extras
     *            map containing the adapter parameters
     */
    public InmobiInterstitialAd(final InmobiAdapter adapter, final Activity activity, final Map<String, Object> extras) {
        super(adapter);
        this.extras = extras;
        this.activity = activity;
    }

    /**
     * Nothing is forwarded for this callback.
     */
    @Override
    public void onAdRewardActionCompleted(final InMobiInterstitial inMobiInterstitial, final Map<Object, Object> map) {

    }

    @Override
    public void onAdDisplayFailed(final InMobiInterstitial inMobiInterstitial) {
        // A display failure and a show attempt before the ad is ready (see a(Activity)) both go
        // through c() with a message.
        c("Ad display attempt failed");
    }

    @Override
    public void onAdWillDisplay(final InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdDisplayed(final InMobiInterstitial inMobiInterstitial) {
        e();
    }

    @Override
    public void onAdDismissed(final InMobiInterstitial inMobiInterstitial) {
        g();
    }

    @Override
    public void onAdInteraction(final InMobiInterstitial inMobiInterstitial, final Map<Object, Object> map) {
        f();
    }

    @Override
    public void onAdLoadSucceeded(final InMobiInterstitial inMobiInterstitial) {
        c();
    }

    @Override
    public void onAdLoadFailed(final InMobiInterstitial inMobiInterstitial, final InMobiAdRequestStatus inMobiAdRequestStatus) {
        InMobiAdRequestStatus.StatusCode errorCode = inMobiAdRequestStatus.getStatusCode();
        a_2.a(TAG, "onAdLoadFailed() : errorCode = " + errorCode);
        // NO_FILL is reported through d(). Every other status code goes through a() with the code
        // and the SDK message.
        if (errorCode.equals(InMobiAdRequestStatus.StatusCode.NO_FILL)) {
            d();
        } else {
            a("Interstitial failed to load with errorCode = " + inMobiAdRequestStatus.getStatusCode() + " and error message: " + inMobiAdRequestStatus.getMessage());
        }
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

    }

    /**
     * Create a new inmobi interstitial object.
     */
    private void createInterstitial()
    {
        // As for the rewarded video, the placement id must parse as a decimal long; else the load
        // reports an error.
        String pidString = b_2.a(extras, "inmobi-int-placement-id", String.class);
        long pid = Long.parseLong(pidString);
        interstitial = new InMobiInterstitial(activity, pid, this);
        Map<String, String> extrasMap = new HashMap<String, String>();
        extrasMap.put("tp", "c_sponsorpay");
        extrasMap.put("tp-ver", com.fyber.a_2.a);
        interstitial.setExtras(extrasMap);
    }

    /**
     * As the rewarded video's load: a still ready ad is reported loaded, else a fresh one is
     * created and loaded, on the main looper.
     */
    @Override
    protected void a(final Context context)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (interstitial != null && interstitial.isReady())
                {
                    c();
                }
                else
                {
                    try
                    {
                        createInterstitial();
                    }
                    catch (NumberFormatException e)
                    {
                        a(e.getLocalizedMessage());
                        return;
                    }
                    interstitial.load();
                }
            }
        });
    }

    @Override
    protected void a(final Activity activity)
    {
        // Show is attempted only when an ad has been loaded and the SDK reports it ready. Otherwise
        // failure is reported and nothing is shown.
        if(interstitial != null && interstitial.isReady())
        {
            interstitial.show();
        }
        else
        {
            c("Ad is not ready yet");
        }
    }

    @Override
    public void onUserLeftApplication(final InMobiInterstitial inMobiInterstitial) {

    }

}
