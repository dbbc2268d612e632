/*
 * Drives both mediation adapters as a host would, under Robolectric, and prints what each ad
 * reports rather than asserting it. For each adapter it starts with that adapter's extras, then
 * loads and shows the rewarded video and the interstitial. It idles the main looper after the
 * loads and again after the shows, so that posted work runs before the reports are printed.
 */
package com.fyber.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.fyber.mediation.inmobi.InmobiAdapter;
import com.fyber.mediation.unityads.UnityAdsAdapter;
import com.lansarel.monsteridle.UnityPlayerActivity;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part for both adapters: start each with its extras, load and show its rewarded video
 * and interstitial, and print what it reports to the mediation bases.
 * Run: mvn -q test -Dtest=AdaptersExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Map<String, Object> inmobi = new HashMap<String, Object>();
        inmobi.put("inmobi-account-id", "example-account");
        inmobi.put("inmobi-rv-placement-id", "1001");
        inmobi.put("inmobi-int-placement-id", "1002");
        InmobiAdapter inmobiAdapter = new InmobiAdapter();
        start(activity, inmobiAdapter, inmobi);
        play(activity, inmobiAdapter);

        Map<String, Object> unity = new HashMap<String, Object>();
        unity.put("game.id.key", "12345");
        unity.put("zone.id.rewarded.video", "rewardedVideo");
        // The Unity interstitial shows the default placement, so this names the placement that is
        // filled below.
        UnityAds.defaultPlacement = "video";
        UnityAdsAdapter unityAdapter = new UnityAdsAdapter();
        start(activity, unityAdapter, unity);
        // The ad server's part: both placements fill.
        UnityAds.load("rewardedVideo");
        UnityAds.load("video");
        // Both placements are filled before play requests the loads.
        play(activity, unityAdapter);
    }

    /**
     * Prints the adapter's two identifying strings and the boolean its start returns for these
     * extras.
     */
    private static void start(Activity activity, b_2 adapter, Map<String, Object> extras) {
        System.out.println(adapter.a() + " " + adapter.b() + " started: " + adapter.a(activity, extras));
    }

    private static void play(Activity activity, b_2 adapter) {
        // The cast selects the a(Context) overload rather than a(Activity).
        adapter.c().a((Context) activity);
        adapter.d().load(activity);
        // Runs the work the loads posted to the main looper before anything is shown.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.c().a(activity);
        adapter.d().show(activity);
        // Runs what the shows posted, so the printed report lists include the results of the
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(adapter.a() + " rewarded video reported: " + adapter.c().reports);
        System.out.println(adapter.a() + " interstitial reported: " + adapter.d().reports);
    }
}
