/*
 * Checks that UnityPlayerActivity and UnityPlayerNativeActivity give their UnityPlayer the
 * launcher role, every lifecycle call and every input event. Lifecycle calls are read back from
 * the player's events list in order. Input is checked through listeners set on the player, whose
 * answers must come back as the activity's return values.
 */
package com.lansarel.monsteridle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;


import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void launcherStartsWithThePlayerAsFocusedContent() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must name UnityPlayerActivity.
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // After setup the player is the content frame's first child and holds focus.
        assertSame(activity.player, content.getChildAt(0));
        assertTrue(activity.player.hasFocus());
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void lifecycleReachesThePlayer() {
        // setup() has already resumed the activity, so events begins with resume.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayer player = controller.get().player;
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Stop adds no event and destroy is recorded as quit. The same player afterwards shows
        // that the orientation change was handled in place, not by recreating the activity.
        controller.configurationChange(landscape).windowFocusChanged(false).pause().resume().pause().stop().destroy();
        assertSame(player, controller.get().player);
        assertEquals(Arrays.asList("resume", "configurationChanged",
                "windowFocusChanged:false", "pause", "resume", "pause", "quit"), player.events);
    }

    /** The player is kept out of the window here, so only the activity's own forwarding reaches it. */
    @Test
    public void inputReachesThePlayerWhichDecidesConsumption() {
        // Only built, never set up, so onCreate doesn't run and the player is assigned by hand.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).get();
        activity.player = new UnityPlayer(activity);
        assertInputForwarded(activity, activity.player);
    }

    /** NativeActivity's own onCreate cannot run here: the instance is built without it. */
    @Test
    public void nativeActivityForwardsToThePlayer() {
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).get();
        activity.player = new UnityPlayer(activity);
        assertInputForwarded(activity, activity.player);
        // Lifecycle methods are called directly, and events must list them in this order, with
        // destroy recorded as quit.
        activity.onResume();
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration());
        activity.onPause();
        activity.onDestroy();
        assertEquals(Arrays.asList("resume", "windowFocusChanged:true", "configurationChanged", "pause", "quit"),
                activity.player.events);
    }

    /**
     * Sends a repeated key, a touch and a joystick scroll with no listeners, expecting false every
     * time, then again with listeners that consume them, expecting true. The log shows each event
     * reached the player once and in dispatch order.
     */
    private static void assertInputForwarded(Activity activity, UnityPlayer player) {
        // Creates the window's decor view, which Activity.dispatchKeyEvent passes events through;
        // these activities were never set up, so it doesn't exist yet.
        activity.getWindow().getDecorView();
        // ACTION_MULTIPLE with repeat count 3; its action value 2 is why the log begins key2.
        KeyEvent multiple = new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        touch.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, 1, 0);
        // A joystick scroll is a generic motion event, so it goes to onGenericMotionEvent rather
        // than onTouchEvent.
        scroll.setSource(InputDevice.SOURCE_JOYSTICK);
        assertFalse(activity.dispatchKeyEvent(multiple));
        assertFalse(activity.onTouchEvent(touch));
        assertFalse(activity.onGenericMotionEvent(scroll));

        final StringBuilder seen = new StringBuilder();
        // Each listener returns true, since the builder's length is positive after any append.
        player.setOnKeyListener((v, keyCode, event) -> seen.append("key").append(event.getAction()).length() > 0);
        player.setOnTouchListener((v, event) -> seen.append(" touch").length() > 0);
        player.setOnGenericMotionListener((v, event) -> seen.append(" generic").length() > 0);
        assertTrue(activity.dispatchKeyEvent(multiple));
        assertTrue(activity.dispatchKeyEvent(down));
        assertTrue(activity.dispatchKeyEvent(up));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(scroll));
        // key2key0key1 are the action codes of ACTION_MULTIPLE, ACTION_DOWN and ACTION_UP in
        // dispatch order.
        assertEquals("key2key0key1 touch generic", seen.toString());
    }
}
