/*
 * Bridges Unity calls to rewarded-video ad platforms and reports results back to Unity through
 * UnitySendMessage. The platforms sit in a shared copy-on-write list. Init, Clean, RequestVideo
 * and ShowVideo post their work to the activity's UI thread, while GetVideoAvailable and
 * HandleActivityResult run on the caller's thread. Because the list is copy-on-write, those loops
 * can run while the UI thread adds or clears entries. Init's runnable must have run before the
 * other calls have any platform to act on.
 */
package com.lansarel.business;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

public class AdManager {

    /**
     * Registration order is priority order, since ShowVideo plays from the first platform that
     * reports a ready video.
     */
    static CopyOnWriteArrayList<AdPlatform> platforms = new CopyOnWriteArrayList<AdPlatform>();

    public static void Clean(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform ad : platforms) {
                    ad.clean();
                }
                // Each platform gets its clean call before the list is emptied, so it can release
                // its own resources first.
                platforms.clear();
            }
        });
    }

    public static void Init(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clean is what empties the list; without it, a second Init adds another instance
                // and calls init again on the ones already registered.
                platforms.add(new AdPlatformFyber());
                for (AdPlatform ad : platforms) {
                    ad.init();
                }
            }
        });
    }

    public static void ShowVideo(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform ad : platforms) {
                    if(ad.isVideoAvailable()){
                        ad.showVideo();
                        // Stopping at the first ready platform shows at most one video per call;
                        // if none is ready, nothing happens and Unity gets no message.
                        break;
                    }
                }
            }
        });
    }

    public static boolean GetVideoAvailable(){
        // Becomes true as soon as any platform reports a video; an empty list gives false.
        boolean ret = false;
        for (AdPlatform ad : platforms) {
            if(ad.isVideoAvailable()){
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static void HandleActivityResult(int requestCode, int resultCode, Intent data){
        for (AdPlatform ad : platforms) {
            ad.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public static void RequestVideo(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform ad : platforms) {
                    ad.requestVideo();
                }
            }
        });
    }

    static void notifyVideoAvailable(){
        // The notify methods all target the same Unity object path and differ only in method name
        // and argument.
        UnityPlayer.UnitySendMessage("InitScriptCarrier/AdManager","OnVideoAvailable","android");
    }

    static void notifyError( String message )
    {
        UnityPlayer.UnitySendMessage("InitScriptCarrier/AdManager","OnError",message == null?"":message);
    }

    static void notifyVideoFinish( boolean success ){
        // String.valueOf turns the flag into "true" or "false" for Unity.
        UnityPlayer.UnitySendMessage("InitScriptCarrier/AdManager","OnVideoFinish",String.valueOf(success));
    }

    static void notifyInited(){
        UnityPlayer.UnitySendMessage("InitScriptCarrier/AdManager","OnInited","");
    }
}
