/*
 * Stand-in for Google Play services' GoogleApiClient, a plain sign-in service: connect posts
 * onConnected to the main thread, or onConnectionFailed with the failure a test has set.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    /** Set by a test: the next connect reports it instead of connecting. */
    public static ConnectionResult failure;
    public static GoogleApiClient latest;

    private final Builder builder;
    private boolean connected;

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
        latest = this;
    }

    public void connect() {
        final ConnectionResult result = failure;
        failure = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                builder.failedListener.onConnectionFailed(result);
            } else if (!connected) {
                connected = true;
                builder.callbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Lets a test drop the connection as the service does. */
    public void suspend(int cause) {
        connected = false;
        builder.callbacks.onConnectionSuspended(cause);
    }

    public static class Builder {
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        /**
         * The API is dropped in this stub, as is the scope below; Play services' builder keeps
         * both and connects to them.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
