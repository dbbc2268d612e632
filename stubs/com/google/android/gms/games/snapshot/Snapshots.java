/*
 * Stand-in for Play Games' Snapshots API. Committed snapshots are kept in memory by unique name
 * (static), so what is saved can be picked and opened again. The picker is an activity started
 * for result; its result carries the picked metadata or the new-slot flag.
 */
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Snapshots {
    public static final String EXTRA_SNAPSHOT_METADATA = "snapshot_metadata", EXTRA_SNAPSHOT_NEW = "snapshot_new";
    public static final Map<String, Snapshot> saved = new ConcurrentHashMap<>();

    public static class OpenSnapshotResult {
        private final Status status;
        private final Snapshot snapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            this.status = status;
            this.snapshot = snapshot;
        }

        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }
    }

    public static class CommitSnapshotResult {
    }

    public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAdd, boolean allowDelete, int maxSnapshots) {
        return new Intent("com.google.android.gms.games.SELECT_SNAPSHOT").putExtra("title", title)
                .putExtra("allowAdd", allowAdd).putExtra("allowDelete", allowDelete).putExtra("maxSnapshots", maxSnapshots);
    }

    // Fails with 4 (sign-in required) when not connected, 4000 when missing and not to be created.
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        Snapshot found = saved.get(name);
        int code = !client.isConnected() ? 4 : found == null && !createIfNotFound ? 4000 : 0;
        Snapshot snapshot = code != 0 ? null : found != null ? found
                : new Snapshot(new SnapshotMetadata(name, null), new SnapshotContents());
        return new PendingResult<>(new OpenSnapshotResult(new Status(code), snapshot));
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        // An unset description becomes null here, unlike Play Games, where a change leaves the
        // fields it does not set as they were.
        SnapshotMetadata metadata = new SnapshotMetadata(snapshot.getMetadata().getUniqueName(), change.description);
        // The contents object is kept as is, so later writes still change the saved bytes, unlike
        // Play Games, which closes a committed snapshot.
        saved.put(metadata.getUniqueName(), new Snapshot(metadata, snapshot.getSnapshotContents()));
        return new PendingResult<>(new CommitSnapshotResult());
    }
}
