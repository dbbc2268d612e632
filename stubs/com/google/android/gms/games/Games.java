/*
 * Stand-in for Play Games' Games entry point. Unlocked and revealed achievements and event counts
 * are kept in memory (static, for tests to read); snapshots are kept by Snapshots.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final Snapshots Snapshots = new Snapshots();

    // The client keeps no account, so there is nothing to clear.
    public static void signOut(GoogleApiClient client) {
    }

    public static final class Achievements {
        public static final Set<String> unlocked = new HashSet<>(), revealed = new HashSet<>();

        public static void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public static void reveal(GoogleApiClient client, String id) {
            revealed.add(id);
        }
    }

    public static final class Events {
        public static final Map<String, Integer> counts = new HashMap<>();

        public static void increment(GoogleApiClient client, String id, int amount) {
            counts.merge(id, amount, Integer::sum);
        }
    }
}
