/*
 * Adapts the com.fyber SDK to AdPlatform and holds at most one ready rewarded-video intent. SDK
 * callbacks store that intent and notify Unity. showVideo launches it with request code 12345 and
 * clears it. handleActivityResult turns the result for that code into a finish notification. The
 * static appId and secretToken must be set before init runs, and SDK error callbacks are forwarded
 * to AdManager.notifyError.
 */
package com.lansarel.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.fyber.ads.b_2;
import com.fyber.g.e_2;
import com.fyber.g.f;
import com.fyber.g.h;
import com.fyber.g.i;
import com.fyber.utils.a_2;
import com.unity3d.player.UnityPlayer;

public class AdPlatformFyber extends AdPlatform implements e_2,i {

    public static String appId = null;
    public static String secretToken = null;

    private Intent pendingIntent = null;

    @Override
    public void init() {

        a_2.a(false);
        com.fyber.a_2.a(appId,UnityPlayer.currentActivity)
                .b(secretToken)
                .b();
        // The Handler binds to the current thread's looper; AdManager.Init calls this on the UI
        // thread, so OnInited reaches Unity there one second after the setup call, on a timer
        // rather than an SDK callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.notifyInited();
            }
        }, 1000);
    }

    @Override
    public void requestVideo() {

        // Each request is delayed by 1000 ms; the a(b_2) override also calls this, so another
        // request follows one second after that callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                h.a(AdPlatformFyber.this).a(false).a(UnityPlayer.currentActivity);
            }
        }, 1000);
    }

    @Override
    public boolean isVideoAvailable() {
        return pendingIntent != null;
    }

    @Override
    public void showVideo() {
        if(isVideoAvailable())
        {
            UnityPlayer.currentActivity.startActivityForResult(pendingIntent,12345);
            // Clearing after launch makes isVideoAvailable false until the next rewarded intent
            // arrives, so the same intent is not started twice.
            pendingIntent = null;
        }
    }

    @Override
    public void a(Intent intent) {

        // Only intents whose format is REWARDED_VIDEO are kept; other formats are dropped and
        // Unity is not told.
        if( b_2.a(intent) == b_2.REWARDED_VIDEO ) {
            pendingIntent = intent;
            AdManager.notifyVideoAvailable();
        }
    }

    @Override
    public void a(b_2 adFormat) {

        // Any call to this override re-requests a video through requestVideo's one-second timer.
        requestVideo();
    }

    @Override
    public void a(f error) {
        AdManager.notifyError("something went wrong with the request: " + error.a());
    }

    @Override
    public void a(com.fyber.d.a_2 error) {
        AdManager.notifyError("Virtual Currency Server error received - " + error.a());
    }

    @Override
    public void a(com.fyber.d.b_2 virtualCurrencyResponse) {
        // A reward amount above zero counts as a finished video; 0.0 or less sends "false" to
        // OnVideoFinish.
        if (virtualCurrencyResponse.a() > 0.0) {
            AdManager.notifyVideoFinish(true);
        }else{
            AdManager.notifyVideoFinish(false);
        }
    }

    @Override
    public void handleActivityResult(int request_id, int result_code, Intent Data) {

        super.handleActivityResult(request_id, result_code, Data);
        // Results other than RESULT_OK, other request codes and statuses other than the three
        // listed send nothing to Unity.
        if (result_code == Activity.RESULT_OK) {
            switch (request_id) {
                case 12345:
                    String engagement_status = Data.getStringExtra("ENGAGEMENT_STATUS");
                    if (engagement_status.equals("CLOSE_ABORTED")) {
                        AdManager.notifyVideoFinish(false);
                    } else if (engagement_status.equals("ERROR")) {
                        AdManager.notifyVideoFinish(false);
                    } else if (engagement_status.equals("CLOSE_FINISHED")) {
                        AdManager.notifyVideoFinish(true);
                    }
                    break;
            }
        }
    }
}
