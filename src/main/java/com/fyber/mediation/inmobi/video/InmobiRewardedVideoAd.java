package com.fyber.mediation.inmobi.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.videos.a.c_2;
import com.fyber.mediation.b_2;
import com.fyber.mediation.inmobi.InmobiAdapter;
import com.fyber.utils.a_2;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * The inmobi rewarded video implementation.
 * 
 */
public class InmobiRewardedVideoAd extends com.fyber.ads.videos.a.a_2<InmobiAdapter> implements InMobiInterstitial.InterstitialAdListener2
{
    private static final String TAG = InmobiRewardedVideoAd.class.getSimpleName();

    /**
     * Helper handler for running tasks in the main UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The parent activity of the ad.
     */
    private final Activity activity;

    /**
     * Key-value store with various parameters.
     */
    private final Map<String, Object> extras;

    /**
     * The inmobi ad object.
     */
    private InMobiInterstitial rewardedAd;

    /**
     * Construct a new helper class for inmobi's rewarded video ads.
     * @param activity The parent activity of the ad.
     * @param extras The various parameters required to make an inmobi ad request.
     */
    public InmobiRewardedVideoAd(InmobiAdapter adapter, Activity activity, Map<String, Object> extras)
    {
        // Fields are set before the first load is scheduled, because the posted Runnable reads
        // activity and extras.
        super(adapter);

        this.activity = activity;
        this.extras = extras;

        // The first load starts as soon as the object is built. It is queued on the main looper,
        // so it runs after the constructor returns.
        a((Context) this.activity);
    }

    /**
     * Create a new inmobi ad object.
     */
    private void createRewardedAd() 
    {
        // The placement id must parse as a decimal long, for example "1234567890". Anything else,
        // or a missing value, makes Long.parseLong throw NumberFormatException, and the posted
        // load reports Error.
        String pidString = b_2.a(extras, "inmobi-rv-placement-id", String.class);
        long pid = Long.parseLong(pidString);
        // Each call makes a new InMobiInterstitial and drops the previous one. This object is its
        // listener.
        rewardedAd = new InMobiInterstitial(activity, pid, this);
        Map<String, String> extrasMap = new HashMap<String, String>();
        extrasMap.put("tp", "c_sponsorpay");
        extrasMap.put("tp-ver", com.fyber.a_2.a);
        rewardedAd.setExtras(extrasMap);
    }

    /**
     * Request a new ad from the inmobi SDK.
     */
    private void loadRewardedAd() 
    {
        if (rewardedAd == null)
        {
            a_2.d(TAG, "rewardedAd is null.");
        }
        else
        {
            rewardedAd.load();
        }
    }

    // /////////////////////////////////////////////////////////
    // InMobi Interstitial Listeners
    // /////////////////////////////////////////////////////////

    @Override
    public void onAdWillDisplay(final InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdDisplayed(final InMobiInterstitial inMobiInterstitial) {
        // The SDK display callbacks map to base-class events: displayed to c(), display failed to
        // e(), dismissed to d().
        c();
    }

    @Override
    public void onAdDisplayFailed(final InMobiInterstitial inMobiInterstitial) {
        e();
    }

    @Override
    public void onAdDismissed(final InMobiInterstitial inMobiInterstitial) {
        d();
        // After dismissal the next ad is requested right away, so one can be ready for the next
        // show.
        a((Context) activity);
    }

    @Override
    public void onAdInteraction(final InMobiInterstitial inMobiInterstitial, final Map<Object, Object> map) {

    }

    @Override
    public void onAdRewardActionCompleted(final InMobiInterstitial inMobiInterstitial, final Map<Object, Object> map) {
        // The reward is reported only on this callback, not on dismissal.
        b();
    }

    @Override
    public void onAdLoadSucceeded(final InMobiInterstitial inMobiInterstitial) {
        a(c_2.Success);
    }

    @Override
    public void onAdLoadFailed(final InMobiInterstitial inMobiInterstitial, final InMobiAdRequestStatus inMobiAdRequestStatus) {
        InMobiAdRequestStatus.StatusCode errorCode = inMobiAdRequestStatus.getStatusCode();
        a_2.a(TAG, "onAdLoadFailed() : errorCode = " + errorCode);
        // REQUEST_TIMED_OUT maps to Timeout. NETWORK_UNREACHABLE and SERVER_ERROR both map to
        // NetworkError. NO_FILL maps to NoVideoAvailable, and every other code maps to Error.
        switch (errorCode) {
            case REQUEST_TIMED_OUT:
                a(c_2.Timeout);
                break;
            case NETWORK_UNREACHABLE:
                a(c_2.NetworkError);
                break;
            case SERVER_ERROR:
                a(c_2.NetworkError);
                break;
            case NO_FILL:
                a(c_2.NoVideoAvailable);
                break;
            default:
                a(c_2.Error);
                break;
        }
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void a(Activity activity)
    {
        // When no ad has been loaded or it is not ready, nothing is shown and no callback follows.
        if(rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.show();
        }
    }

    /**
     * If the current ad is still ready, Success is reported without a new request. Otherwise a
     * fresh ad object is created and loaded. Both paths run on the main looper.
     */
    @Override
    public void a(final Context context) 
    {
        /* load on the main thread */
        handler.post(new Runnable() 
        {
            @Override
            public void run() 
            {
                if (rewardedAd != null && rewardedAd.isReady())
                {
                    a(c_2.Success);
                }
                else
                {
                    try
                    {
                        createRewardedAd();
                    }
                    catch (NumberFormatException e)
                    {
                        a(c_2.Error);
                        return;
                    }
                    loadRewardedAd();
                }
            }
        });
    }

    @Override
    public void onUserLeftApplication(final InMobiInterstitial inMobiInterstitial) {

    }

}
