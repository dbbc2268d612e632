/*
 * Bridges Unity purchase calls to a single PayPlatform instance, which Init sets to the Google
 * billing implementation. Init, Clean, Pay and CheckUnfinishedOrder post to the UI thread, while
 * HandleActivityResult runs on the caller's thread and forwards activity results. Results flow
 * back as UnitySendMessage calls to one Unity object, with null strings sent as empty ones.
 */
package com.lansarel.business;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class PayManager {

    /**
     * Null until Init's runnable runs and again after Clean; Pay, Clean, the order check and
     * activity results are ignored while it is null.
     */
    static PayPlatform platform;

    public static void Init(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform = new PayPlatformGoogle();
                // Setup finishes asynchronously, and Unity learns the outcome through notifyInited
                // or notifyError.
                platform.init();
            }
        });
    }

    public static void Clean(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(platform != null){
                    platform.clean();
                    // Cleared after clean so that Pay, the order check and activity results do
                    // nothing until the next Init.
                    platform = null;
                }
            }
        });
    }

    public static void Pay( final String productId){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(platform != null){
                    // productId is final so the posted runnable uses the value Unity passed in
                    // this call.
                    platform.pay(productId);
                }
            }
        });
    }

    public static void CheckUnfinishedOrder(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(platform != null){
                    platform.checkUnfinishedOrder();
                }
            }
        });
    }

    public static void HandleActivityResult(int request_id, int result_id, Intent data){
        // Not posted to the UI thread, so it sees platform only as set by a runnable that has
        // already run.
        if(platform != null){
            platform.handleActivityResult(request_id,result_id,data);
        }
    }

    static void notifyUnfinishedOrderChecked( String data )
    {
        // Every notify method sends to "InitScriptCarrier/PayManager" and differs only in the
        // method name.
        UnityPlayer.UnitySendMessage("InitScriptCarrier/PayManager","OnUnfinishedOrderChecked",data == null?"":data);
    }

    static void notifyPaySuccess( String data )
    {
        UnityPlayer.UnitySendMessage("InitScriptCarrier/PayManager","OnPaySuccessed",data == null?"":data);
    }

    static void notifyError( String message )
    {
        UnityPlayer.UnitySendMessage("InitScriptCarrier/PayManager","OnError",message == null?"":message);
    }

    static void notifyInited(){
        UnityPlayer.UnitySendMessage("InitScriptCarrier/PayManager","OnInited","");
    }
}
