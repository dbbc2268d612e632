/*
 * Turns an alarm broadcast into a local notification, using the "content" extra as text and
 * "notificationId" as the id, or 0 if absent.
 */
package com.lansarel.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String content = intent.getStringExtra("content");
        int notificationId = intent.getIntExtra("notificationId",0);

        ServiceManager.sendLocalNotification(context,notificationId,content);
    }
}
