/*
 * Hosts the Unity player as the app's main activity. It creates the player view on create,
 * forwards lifecycle, focus, configuration and input events to it, and quits it on destroy.
 * Results of activities started for a result go to the ad, payment, share and service managers in
 * that order, so each can pick out its own request codes.
 */
package com.lansarel.monsteridle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.lansarel.business.AdManager;
import com.lansarel.business.PayManager;
import com.lansarel.business.ServiceManager;
import com.lansarel.business.ShareManager;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer player;

    @Override
    protected void onCreate(Bundle bundle) {
        // The feature must be requested before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        MultiDex.install(this);

        // The window gets a 32-bit format with no alpha before the player view is created and
        // attached.
        getWindow().setFormat(PixelFormat.RGBX_8888);
        player = new UnityPlayer(this);
        setContentView(player);
        player.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // The player quits before the activity's own teardown runs.
        player.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player pauses after the activity and resumes after it in onResume.
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        player.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only multiple-key events are handed straight to Unity. Other key events take normal
        // dispatch, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return player.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unity's return value decides whether Android treats the key as handled.
        return player.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return player.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events go to Unity without any filtering.
        return player.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return player.injectEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every manager gets every result, and none of them stops the others, so each must ignore
        // codes it did not start.
        AdManager.HandleActivityResult(requestCode, resultCode, data);
        PayManager.HandleActivityResult(requestCode, resultCode, data);
        ShareManager.HandleActivityResult(requestCode, resultCode, data);
        ServiceManager.HandleActivityResult(requestCode, resultCode, data);
    }
}
