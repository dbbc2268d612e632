/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds), a plain ad service: initialize takes
 * the one listener; load plays the server's part, making a placement ready; show plays a ready
 * placement through to its end, making the listener calls a real show makes.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    /** The placement the game's server settings name as default. */
    public static String defaultPlacement;
    private static final Set<String> ready = new HashSet<String>();
    private static IUnityAdsListener listener;
    private static boolean debugMode;

    public static String getVersion() {
        return "2.0.2";
    }

    public static void setDebugMode(boolean debugMode) {
        UnityAds.debugMode = debugMode;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    /**
     * The activity and game id are ignored, and no placement is ready until load is called, unlike
     * the real SDK, which reports its placements ready by itself.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        ready.clear();
    }

    public static void load(String placementId) {
        ready.add(placementId);
        listener.onUnityAdsReady(placementId);
    }

    public static boolean isReady() {
        return isReady(defaultPlacement);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity) {
        show(activity, defaultPlacement);
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            return;
        }
        // Start and a completed finish are reported at once, with no ad shown.
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
