/*
 * Builds UnityPlayerActivity from the launcher intent, then calls each bridge's Init in turn and
 * prints three states instead of asserting them, so it fails only if something throws.
 */
package com.lansarel.monsteridle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.lansarel.business.AdManager;
import com.lansarel.business.AdPlatformFyber;
import com.lansarel.business.PayManager;
import com.lansarel.business.PayPlatformGoogle;
import com.lansarel.business.ServiceManager;
import com.lansarel.business.ShareManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example: Android starts the app from its launcher entry, then this plays the game
 * scripts' part, calling the bridges as they do; the Unity stand-in prints every reply.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher entry comes from the manifest; if it is null, launch.getComponent() below
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
        System.out.println("Started " + launch.getComponent().getClassName());

        // These static keys are set before their manager's Init is called.
        AdPlatformFyber.appId = "example-app";
        AdPlatformFyber.secretToken = "example-token";
        AdManager.Init();
        AdManager.RequestVideo();
        PayPlatformGoogle.publicKey = "example-public-key";
        PayManager.Init();
        ServiceManager.Init();
        ShareManager.Init();
        // Advancing the main looper two simulated seconds runs the work the Init calls posted or
        // delayed, so the printed states reflect it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("AdManager.GetVideoAvailable() = " + AdManager.GetVideoAvailable());
        System.out.println("ServiceManager.IsLoggedIn() = " + ServiceManager.IsLoggedIn());
        System.out.println("ShareManager.IsLoggedIn(\"Facebook\") = " + ShareManager.IsLoggedIn("Facebook"));
    }
}
