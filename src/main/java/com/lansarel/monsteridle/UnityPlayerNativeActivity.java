/*
 * Hosts the Unity player inside a NativeActivity. It has the same lifecycle, focus, configuration
 * and input forwarding as the plain activity, but no activity-result routing and no MultiDex
 * setup.
 */
package com.lansarel.monsteridle;

import android.app.NativeActivity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity {
    protected UnityPlayer player;

    @Override
    protected void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // takeSurface(null) keeps NativeActivity from taking the window surface itself, which
        // leaves drawing to the player view set below.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        player = new UnityPlayer(this);
        setContentView(player);
        player.requestFocus();
    }

    @Override
    protected void onDestroy() {
        player.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        // Only multiple-key events are handed straight to Unity. Other key events reach onKeyDown and
        // onKeyUp through normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return player.injectEvent(event);
        }
        // Non-multiple key events continue through normal dispatch to the handlers below, where
        // Unity's return value decides whether they count as handled.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return player.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return player.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events are injected into Unity as they arrive.
        return player.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return player.injectEvent(event);
    }
}
