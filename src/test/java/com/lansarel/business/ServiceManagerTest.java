/*
 * Tests ServiceManager with its Google Play games service under Robolectric: sign-in and its
 * failures, achievements and events, saved games through the snapshot picker, mail, and local
 * notifications. Background tasks run on a paused executor, so idle() runs that executor and then
 * the main looper before results reach Unity. UnityPlayer.messages records what is sent, with the
 * "InitScriptCarrier/ServiceManager:" prefix. The managers, the games client failure, the
 * achievements, events and snapshots are all static, so setUp resets them before each test.
 */
package com.lansarel.business;

import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;
import com.lansarel.monsteridle.R;
import com.lansarel.monsteridle.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    private static final String SERVICE = "InitScriptCarrier/ServiceManager:";
    private static final String LOGIN = SERVICE + "OnLoginSuccess:";
    /**
     * Queued tasks wait here until runAll, which lets each test decide when background work
     * happens.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private UnityPlayerActivity activity;
    /**
     * The activity's shadow, used to read the intents it started and to deliver their results.
     */
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        Bridges.reset();
        GoogleApiClient.failure = null;
        Games.Achievements.unlocked.clear();
        Games.Achievements.revealed.clear();
        Games.Events.counts.clear();
        Snapshots.saved.clear();
        // Routes AsyncTask work to the paused executor for the rest of the test.
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        shadow = shadowOf(activity);
        UnityPlayer.messages.clear();
    }

    private void idle() {
        // The executor runs before the looper, because finished tasks post their results back to
        // the main thread.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn() {
        // Sign-in completes only after idling, so the login message is checked after idle.
        ServiceManager.Init();
        idle();
    }

    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void initSignsIn() {
        signIn();
        assertEquals(singletonList(LOGIN), UnityPlayer.messages);
        assertTrue(ServiceManager.IsLoggedIn());
    }

    @Test
    public void logoutLoginCleanAndSuspension() {
        signIn();
        ServiceManager.Logout();
        // Logout takes effect at once, without idling.
        assertFalse(ServiceManager.IsLoggedIn());
        ServiceManager.Login();
        idle();
        assertTrue(ServiceManager.IsLoggedIn());
        // Suspending the connection leads to a new sign-in, which gives the third login message
        // once idled.
        GoogleApiClient.latest.suspend(1);
        idle();
        assertEquals(asList(LOGIN, LOGIN, LOGIN), UnityPlayer.messages);
        ServiceManager.Clean();
        assertFalse(ServiceManager.IsLoggedIn());
    }

    @Test
    public void resolvableFailureSignsInAfterResolution() {
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), 0);
        GoogleApiClient.failure = new ConnectionResult(4, resolution);
        signIn();
        // The failure's resolution is started for result with request code 9001.
        assertEquals(9001, shadow.getLastIntentSenderRequest().requestCode);
        // A cancelled resolution shows the sign-in failure dialog. A later successful one still
        // completes the sign-in.
        shadow.callOnActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals("Unable to sign in.", dialogMessage());
        shadow.callOnActivityResult(9001, Activity.RESULT_OK, null);
        idle();
        assertEquals(singletonList(LOGIN), UnityPlayer.messages);
    }

    @Test
    public void failureWithoutResolutionShowsAndSendsError() {
        // Without a resolution, the failure's text is shown in a dialog and also sent as OnError,
        // and the user stays logged out.
        GoogleApiClient.failure = new ConnectionResult(4, null);
        signIn();
        String message = "There was an issue with sign-in, please try again later";
        assertEquals(message, dialogMessage());
        assertEquals(singletonList(SERVICE + "OnError:" + message), UnityPlayer.messages);
        assertFalse(ServiceManager.IsLoggedIn());
    }

    @Test
    public void achievementsAndEventsReachGames() {
        signIn();
        ServiceManager.GetAchievement("first_monster");
        ServiceManager.OpenAchievement("first_monster");
        ServiceManager.SendAnalysisEvent("level_up", 3);
        // Names are looked up as string resources: "first_monster" becomes
        // R.string.achievement_first_monster, and "level_up" becomes R.string.event_level_up.
        String achievement = activity.getString(R.string.achievement_first_monster);
        assertEquals(singleton(achievement), Games.Achievements.unlocked);
        assertEquals(singleton(achievement), Games.Achievements.revealed);
        // The event is counted by the amount passed, 3 here.
        assertEquals(Integer.valueOf(3), Games.Events.counts.get(activity.getString(R.string.event_level_up)));
    }

    @Test
    public void unknownNameOrNoConnectionDoesNothing() {
        // Before sign-in there is no connection, so this call records nothing.
        ServiceManager.GetAchievement("first_monster");
        signIn();
        // Names without a matching resource are ignored.
        ServiceManager.GetAchievement("unknown");
        ServiceManager.OpenAchievement("unknown");
        ServiceManager.SendAnalysisEvent("unknown", 1);
        ServiceManager.Clean();
        // After Clean, even the known names record nothing, because no connection remains.
        ServiceManager.GetAchievement("first_monster");
        ServiceManager.OpenAchievement("first_monster");
        ServiceManager.SendAnalysisEvent("level_up", 1);
        assertTrue(Games.Achievements.unlocked.isEmpty() && Games.Achievements.revealed.isEmpty());
        assertTrue(Games.Events.counts.isEmpty());
    }

    private void pickerReturns(Intent data) {
        ServiceManager.SelectArchive();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The snapshot picker is started for result with request code 9009.
        assertEquals(9009, picker.requestCode);
        // Null data stands for a closed picker and is answered with RESULT_CANCELED; any other
        // data is answered with RESULT_OK.
        shadow.receiveResult(picker.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void savedArchiveIsPickedAgain() throws Exception {
        signIn();
        // The save runs as a background task, hence the idle before reading the saved snapshots.
        ServiceManager.SaveArchive("level=3");
        idle();
        // Saves go under the fixed name "DefaultArchive".
        Snapshot saved = Snapshots.saved.get("DefaultArchive");
        assertEquals("level=3", new String(saved.getSnapshotContents().readFully()));
        // The description holds the save time, formatted as year-month-day hours:minutes:seconds.
        assertTrue(saved.getMetadata().getDescription().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Picking the saved metadata loads its contents back, which are sent as OnArchiveSelected
        // with "level=3".
        pickerReturns(new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, saved.getMetadata()));
        assertEquals(asList(LOGIN, SERVICE + "OnArchiveSelected:level=3"), UnityPlayer.messages);
    }

    @Test
    public void newSlotClosedPickerAndFailedLoads() {
        signIn();
        // Choosing a new slot sends OnArchiveSelected with empty contents, while the closed picker
        // sends nothing.
        pickerReturns(new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
        pickerReturns(null);
        ServiceManager.Clean();
        // After Clean, both loading a picked snapshot and saving send the same loading error.
        pickerReturns(new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, new SnapshotMetadata("DefaultArchive", null)));
        ServiceManager.SaveArchive("level=3");
        idle();
        String error = SERVICE + "OnError:Error while loading: 4";
        assertEquals(asList(LOGIN, SERVICE + "OnArchiveSelected:", error, error), UnityPlayer.messages);
    }

    @Test
    public void sendMailStartsMailApp() {
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers an activity that accepts mailto SENDTO intents, so SendMail finds a mail app
        // to start.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
        ServiceManager.SendMail("a@b.c", "Hi", "Text");
        Intent started = shadow.getNextStartedActivity();
        // The address becomes the mailto URI, and the subject and text go in as extras.
        assertEquals("mailto:a@b.c", started.getDataString());
        assertEquals("Hi", started.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendMailFromEngineThreadWithoutMailAppCopiesAddress() throws InterruptedException {
        // The call is made off the main thread. Joining and then idling lets the work it hands to
        // the main thread finish before the checks.
        Thread engine = new Thread(() -> ServiceManager.SendMail("a@b.c", "Hi", "Text"));
        engine.start();
        engine.join();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no mail app installed, the address is copied to the clipboard and a toast says so.
        assertEquals("a@b.c", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Mail address has been copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void schedule(int... ids) {
        for (int id : ids) {
            // The time is given in seconds, 1700000000 here, while the alarms hold milliseconds.
            ServiceManager.ScheduleLocalNotification(id, "Note " + id, 1700000000);
        }
    }

    private void fireAll() {
        // Loops over a copy, so firing alarms cannot disturb iteration over the scheduled list.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms().getScheduledAlarms())) {
            alarms().fireAlarm(alarm);
        }
        idle();
    }

    private List<Integer> alarmIds() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Each alarm's pending intent carries its notification id as the request code, as the
            // expected id lists show.
            ids.add(shadowOf(alarm.operation).getRequestCode());
        }
        return ids;
    }

    @Test
    public void scheduledAlarmPostsNotification() {
        ServiceManager.ScheduleLocalNotification(1, "Hi", 1700000000.5);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Seconds are scaled to milliseconds and the fraction is kept: 1700000000.5 s becomes
        // 1700000000500 ms.
        assertEquals(1700000000500L, alarm.triggerAtTime);
        // Firing delivers the alarm's pending intent, and idling lets the resulting notification
        // be posted.
        fireAll();
        Notification notification = notifications().getNotification(1);
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
        // The notification uses the app name as title, the scheduled text, the app icon and the
        // default sound, and its content intent opens UnityPlayerActivity.
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sameIdReplacesAlarmAndNotification() {
        schedule(1);
        fireAll();
        ServiceManager.ScheduleLocalNotification(1, "Hi", 1700000000);
        // Rescheduling id 1 replaces the earlier alarm, so only one alarm remains. Once fired, the
        // existing notification 1 shows "Bye".
        ServiceManager.ScheduleLocalNotification(1, "Bye", 1700000060);
        assertEquals(singletonList(1), alarmIds());
        fireAll();
        assertEquals(1, notifications().size());
        assertEquals("Bye", notifications().getNotification(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelRemovesAlarmAndNotificationOfItsIdOnly() {
        schedule(1, 2, 3);
        fireAll();
        schedule(1, 2, 3);
        // Cancelling id 2 removes both its pending alarm and its posted notification, leaving
        // alarms 1 and 3.
        ServiceManager.CancelLocalNotification(2);
        assertEquals(asList(1, 3), alarmIds());
        assertNull(notifications().getNotification(2));
        ServiceManager.CancelAllLocalNotification();
        assertEquals(singletonList(3), alarmIds());
        assertEquals(1, notifications().size());
    }
}
