/*
 * Static entry points Unity calls for Google Play Games sign-in, achievements, events and cloud
 * saves, plus mail, clipboard and local notifications. Game-service calls post to the UI thread
 * and act on one shared GooglePlayGameService created by Init. Login, Logout and Clean use it
 * without a null check, so Init's runnable must have run first; the other calls skip when it is
 * null. Local notifications are alarms aimed at PushBroadcastReceiver, which calls
 * sendLocalNotification; cancelling removes both the alarm and any shown notification.
 */
package com.lansarel.business;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lansarel.monsteridle.R;
import com.unity3d.player.UnityPlayer;

public class ServiceManager {

    /**
     * Set only by Init's runnable on the UI thread; IsLoggedIn and HandleActivityResult read it
     * from whatever thread calls them.
     */
    static GooglePlayGameService service = null;

    public static void Init(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                service = new GooglePlayGameService();
                // Connecting starts at once, and Unity hears OnLoginSuccess or OnError once it
                // resolves.
                service.connect();
            }
        });
    }

    public static void Login(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // reconnect reuses the client built in Init, so this works only after Init's
                // runnable has run.
                service.reconnect();
            }
        });
    }

    public static void Logout(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                service.signOut();
            }
        });
    }

    public static void Clean()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                service.disconnect();
            }
        });
    }

    public static void GetAchievement(final String name){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(service != null)
                {
                    service.unlockAchievement(name);
                }
            }
        });
    }

    public static void OpenAchievement(final String name){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(service != null)
                {
                    service.revealAchievement(name);
                }
            }
        });
    }

    public static void SaveArchive(String data){
        SaveArchiveRunnable runnable = new SaveArchiveRunnable();
        // The data is stored on the runnable before posting, so the UI thread saves the value from
        // this call.
        runnable.data = data;
        UnityPlayer.currentActivity.runOnUiThread(runnable);
    }

    public static void SelectArchive(){
        UnityPlayer.currentActivity.runOnUiThread(new SelectArchiveRunnable());
    }

    public static void HandleActivityResult(int request_id, int result_id, Intent data){

        if(service != null)
            service.handleActivityResult(request_id,result_id,data);
    }

    public static boolean IsLoggedIn(){

        // Returns false when Init has not run yet; otherwise it reports the client's current
        // connection state.
        return service == null?false:service.isConnected();
    }

    /**
     * Runs on the caller's thread; only the toast is shown on the UI thread. If no app handles
     * mailto, only the address is copied to the clipboard; subject and body are not.
     */
    public static void SendMail( String receiver, String subject, String content ){

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The receiver is placed into the mailto URI as given.
        intent.setData(Uri.parse("mailto:" + receiver));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // resolveActivity returns null when no installed app accepts the SENDTO intent, and that
        // case leads to the clipboard fallback.
        if (intent.resolveActivity(UnityPlayer.currentActivity.getPackageManager()) != null) {
            UnityPlayer.currentActivity.startActivity(intent);
        }else{
            ClipboardManager clipboard = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(receiver, receiver);
            clipboard.setPrimaryClip(clip);
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UnityPlayer.currentActivity, "Mail address has been copied to the clipboard", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void sendLocalNotification( Context context, int id, String content ){

        try
        {
            // The activity class is looked up by name at run time; if it is missing, only a stack
            // trace is printed and no notification is shown.
            Intent notificationIntent = new Intent(context, Class.forName("com.lansarel.monsteridle.UnityPlayerActivity"));
            // SINGLE_TOP reuses the activity when it is already on top instead of starting another
            // instance.
            notificationIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one content
            // PendingIntent, which is updated each time.
            PendingIntent contentIntent = PendingIntent.getActivity( context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT );
            String title = context.getResources().getString( R.string.app_name );
            Notification notification  = new Notification.Builder( context )
                    .setTicker(content)
                    .setContentText(content)
                    .setContentTitle(title)
                    .setContentIntent( contentIntent )
                    .setSmallIcon(R.drawable.app_icon)
                    .build();
            // FLAG_AUTO_CANCEL removes the notification on tap, and FLAG_ONGOING_EVENT keeps it
            // from being swiped away.
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
            // Assigning rather than OR-ing replaces any defaults, leaving only the default sound.
            notification.defaults = Notification.DEFAULT_SOUND;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
            // Posting under an id that is already shown replaces that notification.
            notificationManager.notify( id, notification );
        }
        catch ( ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    public static void ScheduleLocalNotification( final int id, final String content, final double second ) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent alarmIntent = new Intent(UnityPlayer.currentActivity, PushBroadcastReceiver.class);
                alarmIntent.setAction( "schedule_notification" );
                alarmIntent.putExtra( "content", content );
                alarmIntent.putExtra( "notificationId", id );

                // The notification id doubles as the request code, so each id gets its own
                // PendingIntent; scheduling the same id again updates its extras and replaces its
                // alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast( UnityPlayer.currentActivity, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager manager = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
                // Seconds become milliseconds and are truncated to long, so 2.5 gives 2500, which
                // is used as the RTC_WAKEUP trigger time.
                manager.set(AlarmManager.RTC_WAKEUP, (long) (second*1000), pendingIntent );
            }
        });
    }

    public static void SendAnalysisEvent( final String eventName, final int value ){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(service != null)
                {
                    service.incrementEvent( eventName, value);
                }
            }
        });
    }

    public static void CancelAllLocalNotification(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only ids 1 and 2 are cancelled; anything scheduled under other ids stays.
                CancelLocalNotification(1);
                CancelLocalNotification(2);
            }
        });
    }

    public static void CancelLocalNotification( int id ){

        Intent alarmIntent = new Intent(UnityPlayer.currentActivity, PushBroadcastReceiver.class);
        alarmIntent.setAction( "schedule_notification" );
        // PendingIntent matching ignores extras, so the same component, action and request code
        // find the PendingIntent that ScheduleLocalNotification created.
        PendingIntent pendingIntent = PendingIntent.getBroadcast( UnityPlayer.currentActivity, id, alarmIntent, 0 );
        if(pendingIntent != null ) {
            AlarmManager manager = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
            manager.cancel(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService( Context.NOTIFICATION_SERVICE );
        // Also removes the notification if it is already shown.
        notificationManager.cancel( id );
    }

    static void notifyLoginSuccess()
    {
        // Every notify method sends to "InitScriptCarrier/ServiceManager"; notifyError replaces a
        // null message with "".
        UnityPlayer.UnitySendMessage("InitScriptCarrier/ServiceManager","OnLoginSuccess","");
    }

    static void notifyError( String message )
    {
        UnityPlayer.UnitySendMessage("InitScriptCarrier/ServiceManager","OnError",message == null?"":message);
    }

    static void notifyArchiveSelected( String data )
    {
        UnityPlayer.UnitySendMessage("InitScriptCarrier/ServiceManager","OnArchiveSelected",data);
    }
}
