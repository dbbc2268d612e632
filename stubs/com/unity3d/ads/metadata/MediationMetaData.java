/* Stand-in for Unity Ads' mediation metadata: commit stores the values where the SDK reads them. */
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MediationMetaData {
    /** Every value committed so far. */
    public static final Map<String, String> committed = new HashMap<String, String>();
    private final Map<String, String> values = new HashMap<String, String>();

    public MediationMetaData(Context context) {
    }

    public void setName(String name) {
        values.put("mediation.name", name);
    }

    public void setVersion(String version) {
        values.put("mediation.version", version);
    }

    /**
     * Values only reach the static map, unlike Unity Ads, which saves them for its SDK.
     */
    public void commit() {
        committed.putAll(values);
    }
}
