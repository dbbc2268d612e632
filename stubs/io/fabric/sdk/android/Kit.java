// Stand-in for Fabric's kit base: Fabric.with gives each kit its context.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    Context context;

    public Context getContext() {
        return context;
    }
}
