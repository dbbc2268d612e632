/*
 * Bridges Unity script calls to social sharing back ends. A static map, keyed by each platform's
 * own name, holds the SharePlatform objects that Init creates and initialises and that Clean
 * releases and removes. Most actions post their work to the Unity activity's UI thread, look the
 * platform up by name and call into it. Outcomes go back to Unity through UnitySendMessage calls
 * aimed at one receiver object, either from here or from the platforms through the package-level
 * send methods. Init must have run before any action, because an empty map has no platform for a
 * name.
 */
package com.lansarel.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.HashMap;

public class ShareManager {
    /**
     * Shared by every static method. Init and Clean fill and empty it on the UI thread, but
     * HandleActivityResult and IsLoggedIn read it on the caller's thread.
     */
    static HashMap<String, SharePlatform> platforms = new HashMap<>();

    /**
     * Every platform is released before the map is cleared, so each release runs while the
     * platform is still reachable. The work is queued on the UI thread, so it may run after Clean
     * returns.
     */
    public static void Clean() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (SharePlatform platform : platforms.values()) {
                    platform.release();
                }
                platforms.clear();
            }
        });
    }

    /**
     * Registration comes first and init second, so each platform in the map is initialised once
     * per Init call. Calling Init again puts new objects under the same names.
     */
    public static void Init() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //register share platforms
                // A second platform with the same name would replace the first one in the map.
                SharePlatform platform = new SharePlatformFacebook();
                platforms.put(platform.getName(), platform);
                platform = new SharePlatformTwitter();
                platforms.put(platform.getName(), platform);

                //init share platforms
                for (SharePlatform p : platforms.values()) {
                    p.init();
                }
            }
        });
    }

    /**
     * Each result is offered to every platform, and each platform decides for itself whether the
     * request code is its own. This runs on the calling thread, unlike the actions below.
     */
    public static void HandleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        for (SharePlatform platform : platforms.values()) {
            platform.handleActivityResult(requestCode, resultCode, data);
        }
    }

    //-------------------------Actions available in platforms: begin-------------------------
    public static void Login(final String platformName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both callbacks report the platform's own name rather than the name passed in.
                // The two are the same string because the map keys come from getName.
                final SharePlatform platform = platforms.get(platformName);
                platform.login(new Runnable() {
                    @Override
                    public void run() {
                        sendLoginSuccess(platform.getName());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        sendLoginCancel(platform.getName());
                    }
                });
            }
        });
    }

    public static void Logout(final String platformName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platforms.get(platformName).logout();
            }
        });
    }

    /**
     * Answers on the caller's thread so the result can go straight back to Unity as a return
     * value.
     */
    public static boolean IsLoggedIn(final String platformName) {
        return platforms.get(platformName).isLoggedIn();
    }

    public static void SharePhoto(final String platformName, final String text, final String url, final byte[] imageData) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The image is decoded before the login check, so both paths share the same
                // bitmap.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                final SharePlatform platform = platforms.get(platformName);
                // When already logged in, the share starts at once. Otherwise login runs first and
                // the share follows only a successful login. A cancelled login is reported to
                // Unity as a cancelled share, not as a login cancel.
                if (platform.isLoggedIn()) {
                    try {
                        platform.sharePhoto(text, url, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendError(e.getLocalizedMessage());
                    }
                } else {
                    platform.login(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                platform.sharePhoto(text, url, bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                                sendError(e.getLocalizedMessage());
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            sendSharePhotoCancel();
                        }
                    });
                }
            }
        });
    }
    //----------------------------Actions available in platforms: end----------------------------

    //-------------------------Call unity methods: begin---------------------------------
    static void sendError(String error) {
        // A null message is sent as an empty string.
        UnityPlayer.UnitySendMessage("InitScriptCarrier/ShareManager", "OnError", error == null ? "" : error);
    }

    static void sendSharePhotoSuccess() {
        // Called by the platforms when their share dialog or composer reports success.
        UnityPlayer.UnitySendMessage("InitScriptCarrier/ShareManager", "OnSharePhotoSuccess", "");
    }

    static void sendSharePhotoCancel() {
        UnityPlayer.UnitySendMessage("InitScriptCarrier/ShareManager", "OnSharePhotoCancel", "");
    }
    //------------------------Call unity methods: end---------------------------------

    private static void sendLoginSuccess(String platformName) {
        // Only Login reports login outcomes, and the name tells Unity which platform signed in.
        UnityPlayer.UnitySendMessage("InitScriptCarrier/ShareManager", "OnLoginSuccess", platformName == null ? "" : platformName);
    }

    private static void sendLoginCancel(String platformName) {
        UnityPlayer.UnitySendMessage("InitScriptCarrier/ShareManager", "OnLoginCancel", platformName == null ? "" : platformName);
    }
}
