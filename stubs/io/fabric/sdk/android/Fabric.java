// Stand-in for Fabric: with() starts the given kits, which getKit then finds by class.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<?>, Kit> kits = new HashMap<>();

    /**
     * Every call adds its kits, unlike Fabric, which keeps only the first call's setup.
     */
    public static void with(Context context, Kit... started) {
        for (Kit kit : started) {
            kit.context = context;
            kits.put(kit.getClass(), kit);
        }
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        return type.cast(kits.get(type));
    }
}
