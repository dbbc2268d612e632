/*
 * Replacement for the BaseGameUtils helper (named a_2 in this build): starts the resolution of a
 * failed connection, or shows a message in a dialog.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class a_2 {
    // Answers true once the resolution is started for requestCode; else shows message, answers false.
    public static boolean a(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, String message) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution can no longer be started: fall through to the message.
            }
        }
        // After a failed start this stub shows the message, while BaseGameUtils reconnects the
        // client instead.
        show(activity, message);
        return false;
    }

    // Shows why the resolution's activity result is not a sign-in.
    public static void a(Activity activity, int requestCode, int resultCode, String reason) {
        show(activity, reason);
    }

    private static void show(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
}
