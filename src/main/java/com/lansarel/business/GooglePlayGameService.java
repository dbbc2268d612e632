/*
 * Wraps a GoogleApiClient for Google Play Games and Drive app-folder access, covering sign-in,
 * achievements, events and cloud saves stored as snapshots. connect builds the client and must run
 * first; reconnect, signOut, disconnect and selectArchive use client directly. incrementEvent,
 * unlockAchievement and revealAchievement instead skip while disconnected. Saving and selecting
 * both go through loadSnapshot, which opens a snapshot on an AsyncTask background thread and hands
 * it to a callback; saving then commits the data with a timestamp description. Results reach Unity
 * through ServiceManager's notify methods.
 */
package com.lansarel.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.example.games.basegameutils.a_2;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GooglePlayGameService implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{

    //Google Api Client
    private GoogleApiClient client;

    /**
     * This object is registered as both the connection listener and the failure listener, so
     * onConnected or onConnectionFailed follows the asynchronous connect call.
     */
    void connect(){
        client = new GoogleApiClient.Builder( UnityPlayer.currentActivity )
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_APPFOLDER)
                .build();
        client.connect();
    }

    /**
     * Reuses the client that connect built, so connect must have run first.
     */
    void reconnect(){
        client.connect();
    }

    void signOut() {
        // Sign-out is requested while the client is still connected, before disconnecting it.
        Games.signOut(client);
        client.disconnect();
    }

    /**
     * Returns false before connect has built a client instead of dereferencing null.
     */
    boolean isConnected(){
        return client != null && client.isConnected();
    }

    void disconnect(){
        client.disconnect();
    }

    void incrementEvent(String eventId , int singleIntValue )
    {
        if(isConnected() == false)
            return;

        String packName = UnityPlayer.currentActivity.getPackageName();
        // The id from Unity is only a suffix, so "first_kill" looks up the string resource
        // "event_first_kill", and that resource's value is the id sent to the service.
        String qualifiedResName = "event_" + eventId;
        int resId = UnityPlayer.currentActivity.getResources().getIdentifier( qualifiedResName, "string", packName);
        // getIdentifier returns 0 when no resource has that name, so an unknown id is dropped
        // without any error reaching Unity.
        if(resId == 0)
            return;

        String event_id = UnityPlayer.currentActivity.getString(resId);
        Games.Events.increment(client,event_id,singleIntValue);
    }

    void unlockAchievement( String achievementId ){
        if(isConnected() == false)
            return;

        String packName = UnityPlayer.currentActivity.getPackageName();
        // Uses the same lookup as incrementEvent with an "achievement_" prefix, so "boss" resolves
        // through the resource "achievement_boss".
        String qualifiedResName = "achievement_" + achievementId;
        int resId = UnityPlayer.currentActivity.getResources().getIdentifier( qualifiedResName, "string", packName);
        if(resId == 0)
            return;

        String achievement_id = UnityPlayer.currentActivity.getString(resId);
        Games.Achievements.unlock(client,achievement_id);
    }

    void revealAchievement( String achievementId ){
        if(isConnected() == false)
            return;

        String packName = UnityPlayer.currentActivity.getPackageName();
        String qualifiedResName = "achievement_" + achievementId;
        int resId = UnityPlayer.currentActivity.getResources().getIdentifier( qualifiedResName, "string", packName);
        if(resId == 0)
            return;

        String achievement_id = UnityPlayer.currentActivity.getString(resId);
        // Revealing makes a hidden achievement visible without unlocking it.
        Games.Achievements.reveal(client,achievement_id);
    }

    void selectArchive()
    {
        // Opens the snapshot picker titled "Archives" with adding and deleting allowed and at most
        // 5 saves listed; the choice returns through handleActivityResult under request code 9009.
        Intent intent = Games.Snapshots.getSelectSnapshotIntent( client, "Archives", true, true, 5);
        UnityPlayer.currentActivity.startActivityForResult( intent, 9009 );
    }

    void saveArchive(final String data)
    {
        // Every save writes to the snapshot named "DefaultArchive", whichever snapshot the user
        // picked; loadSnapshot creates it if it does not exist.
        loadSnapshot("DefaultArchive", new SnapshotLoadCallback()
        {

            @Override
            public void onSnapshotLoaded(Snapshot snapshot)
            {

                // Runs on the AsyncTask's background thread; the description is the device's local
                // time as year-month-day and 24-hour hours:minutes:seconds.
                @android.annotation.SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // getBytes uses the platform default charset, and the same default decodes the
                // bytes when an archive is selected; no cover image is set.
                commitSnapshot( snapshot, data.getBytes(), null, format.format(new Date()) );
            }

            @Override
            public void onSnapshotLoadFailed(String message)
            {
                ServiceManager.notifyError(message);
            }
        });
    }

    void handleActivityResult(int request_id, int result_code, Intent Data) {
        // Masking keeps the low 16 bits; 9001 and 9009 are below 65536, so 9001 & 0xFFFF is still
        // 9001. It matches the code passed in onConnectionFailed.
        if (request_id == (9001 & 0xFFFF)) {
            if (result_code == Activity.RESULT_OK) {
                // A successful resolution leads to a fresh connect, which ends in onConnected or
                // onConnectionFailed.
                client.connect();
            }else{
                String reason = "Unable to sign in.";
                a_2.a( UnityPlayer.currentActivity,
                        request_id, result_code, reason);
            }
        } else if (request_id == (9009 & 0xFFFF)) {
            // A null Data sends nothing to Unity.
            if (Data != null) {
                // Picking an existing save loads it by its unique name and sends its contents;
                // choosing the new-save entry sends an empty string instead.
                if (Data.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA)) {
                    // Load a snapshot.
                    SnapshotMetadata snapshotMetadata = Data.getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
                    String currentSaveName = snapshotMetadata.getUniqueName();
                    loadSnapshot(currentSaveName, new SnapshotLoadCallback()
                    {

                        @Override
                        public void onSnapshotLoaded(Snapshot snapshot)
                        {

                            try
                            {
                                // A read failure is logged and sent to Unity as an error.
                                byte[] bytes = snapshot.getSnapshotContents().readFully();
                                String data = new String(bytes);
                                ServiceManager.notifyArchiveSelected(data);
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                                ServiceManager.notifyError(e.getLocalizedMessage());
                            }
                        }

                        @Override
                        public void onSnapshotLoadFailed(String message)
                        {
                            ServiceManager.notifyError(message);
                        }
                    });
                } else if (Data.hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW)) {
                    ServiceManager.notifyArchiveSelected("");
                }
            }
        }
    }

    /**
     * Writes the bytes into the open snapshot, then commits the new metadata and closes the
     * snapshot in one commitAndClose call.
     */
    private PendingResult<Snapshots.CommitSnapshotResult> commitSnapshot(Snapshot snapshot, byte[] data,
                                                                 Bitmap coverImage, String desc)
    {
        // Set the data payload for the snapshot
        snapshot.getSnapshotContents().writeBytes(data);

        // Create the change operation
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setCoverImage(coverImage)
                .setDescription(desc)
                .build();

        // Commit the operation
        return Games.Snapshots.commitAndClose(client, snapshot, metadataChange);
    }

    /**
     * Both methods are called on the AsyncTask's background thread, not the UI thread, so
     * implementations run their Unity and service calls there.
     */
    interface SnapshotLoadCallback
    {
        public void onSnapshotLoaded( Snapshot snapshot );
        public void onSnapshotLoadFailed(String message);
    }

    private void loadSnapshot(final String name, final SnapshotLoadCallback callback)
    {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                // await blocks this background thread until the open finishes; passing true
                // creates the snapshot when no save has that name.
                Snapshots.OpenSnapshotResult res = Games.Snapshots.open(client, name, true).await();
                 if(res.getStatus().isSuccess())
                 {
                     final Snapshot snapshot = res.getSnapshot();
                     callback.onSnapshotLoaded( snapshot );
                 }else{
                     callback.onSnapshotLoadFailed( "Error while loading: " + res.getStatus().getStatusCode() );
                 }
                return res.getStatus().getStatusCode();
            }

            @Override
            protected void onPostExecute(Integer statusCode)
            {

            }
        }.execute();
    }

    /**
     * Reached after connect, reconnect, a successful sign-in resolution or a reconnect after
     * suspension, and each one tells Unity that login succeeded.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        ServiceManager.notifyLoginSuccess();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        String message = "There was an issue with sign-in, please try again later";
        // When this call returns false, the message goes to Unity as an error; 9001 is passed as
        // the request code that handleActivityResult checks for.
        if(!a_2.a(
                UnityPlayer.currentActivity, client, result,
                (9001 & 0xFFFF), message))
        {
            ServiceManager.notifyError(message);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension the same client connects again.
        client.connect();
    }
}
