/*
 * Stand-in for the Facebook SDK's callback manager: a result with a registered request code
 * calls that callback back; other results are ignored.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * A class with its own register method here; in the Facebook SDK CallbackManager is an interface
 * that components such as LoginManager register callbacks with.
 */
public class CallbackManager {
    /** A result intent with this string extra tells of an error. */
    public static final String ERROR_EXTRA = "error";
    private final Map<Integer, BiConsumer<Integer, Intent>> handlers = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** success makes what onSuccess gets when RESULT_OK comes back. */
    public <T> void register(int requestCode, FacebookCallback<T> callback, Supplier<T> success) {
        handlers.put(requestCode, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra(ERROR_EXTRA);
            if (error != null) callback.onError(new FacebookException(error));
            else if (resultCode == Activity.RESULT_OK) callback.onSuccess(success.get());
            else callback.onCancel();
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> handler = handlers.get(requestCode);
        if (handler != null) handler.accept(resultCode, data);
        return handler != null;
    }
}
