/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which cannot be had
 * here. It is a plain View that takes the engine's calls: lifecycle calls are noted in events,
 * injected input goes through the view's own dispatch (listeners set on it play the engine's
 * part), and each UnitySendMessage is kept in order in messages and printed, for the scripts' side.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends View {
    /** The activity hosting the newest player; the bridges reach the game through it. */
    public static Activity currentActivity;

    /** Every message sent to the scripts, oldest first, as "GameObject:Method:argument". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    /** The lifecycle calls this player has taken, in order. */
    public final List<String> events = new ArrayList<String>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Only records and prints the message, unlike Unity, which calls the named method on the named
     * object in the scripts.
     */
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        String message = gameObject + ":" + method + ":" + argument;
        messages.add(message);
        System.out.println("UnitySendMessage " + message);
    }

    /**
     * These lifecycle calls only note themselves in events; the real player pauses, resumes or
     * stops the engine.
     */
    public void pause() {
        events.add("pause");
    }

    public void resume() {
        events.add("resume");
    }

    public void quit() {
        events.add("quit");
    }

    public void configurationChanged(Configuration newConfig) {
        events.add("configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        events.add("windowFocusChanged:" + hasFocus);
    }

    /** Answers whether the game took the event. */
    public boolean injectEvent(KeyEvent event) {
        return dispatchKeyEvent(event);
    }

    public boolean injectEvent(MotionEvent event) {
        return event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)
                ? dispatchTouchEvent(event) : dispatchGenericMotionEvent(event);
    }
}
